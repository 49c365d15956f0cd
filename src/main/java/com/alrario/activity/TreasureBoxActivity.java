/*
 * Toolbox screen that offers app-market and tool apps. It opens an app if it is installed, and
 * otherwise asks before downloading it. onCreate reads the stats logger and the channel before
 * initViews, which uses the channel to decide which market row to show. Each tool button in
 * onClick either launches the installed package or calls showDownloadDialog with an index: 0 for
 * 360, 1 for the working circle, 2 for the comprehensive tool, 3 for Baidu. The static helpers
 * open a page in WebviewActivity or start an APK download, then log a stats code.
 */
package com.alrario.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.forum.WebviewActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.alrario.gai.base.AppConfig;
import com.alrario.gai.base.DeviceUtil;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.dbmanager.OP_type;
import com.alrario.gai.dbmanager.SalaryDbManager;
import com.alrario.gai.net.DownloadManager;

/**
 * 工具箱类
 */
public class TreasureBoxActivity extends JJBBaseActivity implements
		View.OnClickListener {
	
	SalaryDbManager statsLogger;
	private View backView;
	private Button backButton;

	private TextView workingCircleDownload;
	private TextView comprehensiveDownload;
	private TextView download360;
	private TextView downloadBaidu;
	private RelativeLayout layout360;
	private RelativeLayout layoutBaidu;
	private RelativeLayout layoutDgq;
	private String channel;
	/**
	 * Set to false by each web-page helper just before it is sent, so "is_first" always goes out
	 * as false.
	 */
	boolean isFirst = true;

	/**
	 * Opens the 360 market page in WebviewActivity, then logs "044" after the activity has been
	 * started.
	 */
	static void open360Download(TreasureBoxActivity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, WebviewActivity.class);
		intent.putExtra("loadurl", "http://m.360.cn/nwap/baohe.html");
		activity.isFirst = false;
		intent.putExtra("is_first", activity.isFirst);
		activity.startActivity(intent);
		activity.statsLogger.logOperationNoRemark("044", OP_type.onClick);
	}

	static void openWorkingCircleDownload(TreasureBoxActivity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, WebviewActivity.class);
		intent.putExtra("loadurl", AppConfig.workingCircleUrl);
		activity.isFirst = false;
		intent.putExtra("is_first", activity.isFirst);
		activity.startActivity(intent);
		activity.statsLogger.logOperationNoRemark("038", OP_type.onClick);
	}

	/**
	 * Starts downloading the comprehensive tool APK with a progress message, then logs "042".
	 */
	static void downloadComprehensive(TreasureBoxActivity activity) {
		new DownloadManager(activity)
				.startDownload(AppConfig.comprehensiveApkUrl,
				"\u6b63\u5728\u4e0b\u8f7d\u7efc\u5408\u5de5\u65f6\u5236,\u6210\u529f\u540e\u5c06\u81ea\u52a8\u5b89\u88c5");
		activity.statsLogger.logOperationNoRemark("042", OP_type.onClick);
	}

	/**
	 * Opens the Baidu app-search page in WebviewActivity and logs "045".
	 */
	static void openBaiduDownload(TreasureBoxActivity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, WebviewActivity.class);
		intent.putExtra("loadurl", "http://shouji.baidu.com/appsearch?from=as");
		activity.isFirst = false;
		intent.putExtra("is_first", activity.isFirst);
		activity.startActivity(intent);
		activity.statsLogger.logOperationNoRemark("045", OP_type.onClick);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_treasure_box);
		
		// statistics
		statsLogger = SalaryDbManager.getInstance(this);
		// Must be set before initViews, which calls equalsIgnoreCase on it.
		channel = DeviceInfo.getUmengChannel();

		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backView = findViewById(R.id.v_back);
		backButton = (Button) findViewById(R.id.btn_treasure_box_back);
		workingCircleDownload = (TextView) findViewById(R.id.tv_treasure_box_working_circle_download);
		comprehensiveDownload = (TextView) findViewById(R.id.tv_treasure_box_comprehensive_download);
		download360 = (TextView) findViewById(R.id.tv_treasure_box_360_download);
		downloadBaidu = (TextView) findViewById(R.id.tv_treasure_box_baidu_download);
		layout360 = (RelativeLayout) findViewById(R.id.RL_360);
		layoutBaidu = (RelativeLayout) findViewById(R.id.RL_baidu);
		layoutDgq = (RelativeLayout) findViewById(R.id.RL_dgq);

		// 按渠道显示应用市场
		if (channel.equalsIgnoreCase("360")) {
			layout360.setVisibility(View.VISIBLE);
		} else if (channel.equalsIgnoreCase("androidMarket") || channel.equalsIgnoreCase("jiuyi") || channel.equalsIgnoreCase("baidu")){
			layoutBaidu.setVisibility(View.VISIBLE);
		} else {
			layout360.setVisibility(View.GONE);
			layoutBaidu.setVisibility(View.GONE);
		}

		// 隐藏工作圈的工具
		layoutDgq.setVisibility(View.GONE);
	}

	@Override
	protected final void initData() {
		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		workingCircleDownload.setOnClickListener(this);
		comprehensiveDownload.setOnClickListener(this);
		download360.setOnClickListener(this);
		downloadBaidu.setOnClickListener(this);
	}

	/**
	 * Each tool button first checks for its package, so the dialog only appears when the app is
	 * missing.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.v_back:
		case R.id.btn_treasure_box_back:
			finish();
			break;
		case R.id.tv_treasure_box_360_download:
			if (DeviceUtil.isPackageInstalled("com.qihoo.appstore")) {
				DeviceUtil.launchApp("com.qihoo.appstore", this);
			} else {
				showDownloadDialog(0);
			}
			break;
		case R.id.tv_treasure_box_baidu_download:
			if (DeviceUtil.isPackageInstalled("com.baidu.appsearch")) {
				DeviceUtil.launchApp("com.baidu.appsearch", this);
			} else {
				showDownloadDialog(3);
			}
			break;
		case R.id.tv_treasure_box_working_circle_download:
			if (DeviceUtil.isPackageInstalled("com.appbyme.app101225")) {
				DeviceUtil.launchApp("com.appbyme.app101225", this);
			} else {
				showDownloadDialog(1);
			}
			break;
		case R.id.tv_treasure_box_comprehensive_download:
			if (DeviceUtil.isPackageInstalled(AppConfig.comprehensivePackage)) {
				DeviceUtil.launchApp(AppConfig.comprehensivePackage, this);
			} else {
				showDownloadDialog(2);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The index is passed to TreasureBoxChoiceListener, which receives it when the positive button
	 * is pressed; the cancel button has its own listener.
	 */
	private void showDownloadDialog(int which) {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle("是否下载?");
		b.setIcon(android.R.drawable.ic_dialog_info);
		b.setNegativeButton("取消", new TreasureBoxNoopListener(this));
		b.setPositiveButton("确定", new TreasureBoxChoiceListener(this, which));
		b.create().show();
	}

}
