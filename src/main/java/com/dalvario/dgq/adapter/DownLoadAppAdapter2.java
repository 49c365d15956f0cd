package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.dalvario.dgq.easemob.hxchat.utils.ListUtil;
import com.dalvario.dgq.entity.DownLoadInfo;
import com.dalvario.dgq.entity.MyFile;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载列表adapter
 */
public final class DownLoadAppAdapter2 extends BaseListAdapter {
	/**
	 * Binds one row per download item. The button label comes from status and type, and
	 * pendingList holds the items whose download has already been started.
	 */
	Context context;
	List<DownLoadInfo> downloadList;
	List<DownLoadInfo> pendingList;
	Handler handler;
	private AutoListView listView;
	private com.dalvario.dgq.util.PrefsHelper prefs;
	com.dalvario.dgq.net.DownloadManager downloader;
	private com.dalvario.dgq.net.RequestManager infoLoader;
	private int type;
	private com.dalvario.dgq.widget.ConfirmDialog confirmDialog;
	private com.dalvario.dgq.widget.ConfirmDialog cancelDialog;
	private String uid;
	private com.dalvario.dgq.util.DownloadFileHelper fileHelper;
	boolean firstDown;

	@SuppressWarnings("unchecked")
	public DownLoadAppAdapter2(Context context,
			List<DownLoadInfo> downloadList, AutoListView listView, int type,
			String uid) {
		super(downloadList, R.layout.dgq_down_load_app_item_list);
		this.context = context;
		this.downloadList = downloadList;
		this.listView = listView;
		this.type = type;
		this.uid = uid;
		downloader = new com.dalvario.dgq.net.DownloadManager(context);
		infoLoader = new com.dalvario.dgq.net.RequestManager(context);
		confirmDialog = new com.dalvario.dgq.widget.ConfirmDialog(context);
		cancelDialog=new com.dalvario.dgq.widget.ConfirmDialog(context);
		fileHelper = new com.dalvario.dgq.util.DownloadFileHelper(context);
		prefs=com.dalvario.dgq.util.PrefsHelper.getInstance();
		// The pending list is restored from the app cache under "downList", the key startDownload
		// writes, so a rebuilt adapter still sees items already downloading. Otherwise it starts
		// empty.
		Object object = BaseApp.getInstance().takeCacheObject("downList", false);
		if (object != null) {
			pendingList = (List<DownLoadInfo>) object;
		} else {
			pendingList = new ArrayList<DownLoadInfo>();
		}
	}

	final class AppClickListener implements View.OnClickListener {
		private int position;
		private DownLoadInfo info;
		private ItemHolder holder;

		public AppClickListener(int position, DownLoadInfo info,
								ItemHolder holder) {
			this.position = position;
			this.info = info;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();

			// The action follows the button text, so these labels must stay identical to the ones
			// bindView sets.
			switch (v.getId()) {
				case R.id.tv_load_app_item_compile:
					String text = holder.getAppActionText();
					// 下载功能
					if (text.equals("下载")) {
						// An item already in pendingList is not started again, so repeated taps on
						// "下载" do nothing.
						if(!ListUtil.contains(pendingList, info)){
							checkNetworkAndDownload(info, position);
						}
						break;
					} else if (text.equals("打开") || text.equals("安装")) {
						// If launching throws, the catch installs a downloaded APK found by
						// package name. When no such file exists, it starts the download or
						// reports that it is in progress.
						try {
							Intent tmpIntent;
							PackageManager pm = context.getPackageManager();
							tmpIntent = pm.getLaunchIntentForPackage(info.identifier);
							context.startActivity(tmpIntent);
							prefs.setBoolean("isDown", false);//点击下载之后，再次刷新isDwon为true
							requestAppStatus(info);

						}catch(Exception e){
							e.printStackTrace();
							MyFile file = fileHelper.findFile(info.identifier);
							if(file.getPackageName() != null){
								prefs.setBoolean("isDown", false);
								downloader.installApk(file.getFilePath());
							}else{
								if(!ListUtil.contains(pendingList, info)){
									checkNetworkAndDownload(info, position);
								}else{
									Toast.makeText(context, "应用下载中，请稍后~", Toast.LENGTH_LONG).show();
								}
							}
						}

						break;
					}
			}
		}
	}

	//当前下载同一个appid分离请求点击逻辑
	public void requestAppStatus(final DownLoadInfo info) {
		// Each status from -1 to 2 selects a different request. The callback only redraws the
		// list.
		ApiRequest api = null;
		if(info.status == -1)
			api = ApiClient.actionDevice1154(uid, info.app_id);
		else if(info.status == 0)
			api = ApiClient.actionDevice1147(uid, info.app_id);
		else if(info.status == 1){
			api = ApiClient.actionDevice1148(uid, info.app_id);
		}else if(info.status == 2){
			api = ApiClient.actionDevice1149(uid, info.app_id);
		}

		infoLoader.send(api, new DownLoadCallback(this));
	}

	@Override
	public void bindItem(ItemHolder holder, Object obj, int position) {
		final DownLoadInfo info = (DownLoadInfo) obj;
		if (info.icon != null) {
			holder.setImageUrl(R.id.iv_load_app_item_logo, info.icon);
		}
		holder.setText(R.id.iv_load_app_item_name, info.name).
				setText(R.id.iv_load_app_item_add_num, info.add_number).
				setText(R.id.iv_load_app_item_intr, info.desc).
				setText(R.id.iv_load_app_item_down, info.download + "").
				setText(R.id.iv_load_app_item_size, info.app_size);
		// Status 3 hides the add-number field. Every other status shows it again, because row
		// views are reused.
		if (info.status == 3) {
			holder.setVisibility(R.id.iv_load_app_item_add_num, View.GONE);
		} else {
			holder.setVisibility(R.id.iv_load_app_item_add_num, View.VISIBLE);
		}
		// For type 0 the label depends on status alone: -1 is download, 0 is install, anything
		// else is open. Other types check the device only for status 2.
		if (type == 0) {
			if (info.status == -1) {
				holder.setText(R.id.tv_load_app_item_compile, "下载").
						setTextColor(R.id.tv_load_app_item_compile,
								Color.parseColor("#399CFF")).
						setBackgroundResource(R.id.tv_load_app_item_compile,
								R.drawable.dgq_attention_green_shape);
			} else if (info.status == 0) {
				holder.setText(R.id.tv_load_app_item_compile, "安装").
						setTextColor(R.id.tv_load_app_item_compile,
								Color.WHITE).
						setBackgroundResource(R.id.tv_load_app_item_compile,
								R.drawable.dgq_orage_shape);
			} else {
				holder.setText(R.id.tv_load_app_item_compile, "打开").
						setTextColor(R.id.tv_load_app_item_compile,
								Color.WHITE).
						setBackgroundResource(R.id.tv_load_app_item_compile,
								R.drawable.dgq_orage_shape);
			}
		} else {
			if (info.status == 2) {
				// 判断该本地是否存在packagename
				List<String> mUserList = com.dalvario.dgq.util.InstalledAppUtil.getInstalledPackages(context);
				// The installed package list is queried on every bind of a status 2 row.
				if (mUserList.contains(info.identifier)) {
					holder.setText(R.id.tv_load_app_item_compile, "打开").
							setTextColor(R.id.tv_load_app_item_compile,
									Color.WHITE).
							setBackgroundResource(R.id.tv_load_app_item_compile,
									R.drawable.dgq_orage_shape);
				} else {
					holder.setText(R.id.tv_load_app_item_compile, "下载").
							setTextColor(R.id.tv_load_app_item_compile,
									Color.parseColor("#399CFF")).
							setBackgroundResource(R.id.tv_load_app_item_compile,
									R.drawable.dgq_attention_green_shape);
				}
			} else {
				holder.setText(R.id.tv_load_app_item_compile, "打开").
						setTextColor(R.id.tv_load_app_item_compile,
								Color.WHITE).
						setBackgroundResource(R.id.tv_load_app_item_compile,
								R.drawable.dgq_orage_shape);
			}
		}

		// Only the last row hides its divider line.
		if (position == downloadList.size() - 1) {
			holder.setVisibility(R.id.ll_down_line, View.GONE);
		} else {
			holder.setVisibility(R.id.ll_down_line, View.VISIBLE);
		}
		// A new listener per bind captures this row's position, info and holder.
		AppClickListener listener = new AppClickListener(position, info,
				holder);
		holder.findView(R.id.tv_load_app_item_compile).setOnClickListener(
				listener);

	}

	/**
	 * The handler and pendingList are put in the app cache before the download starts, so other
	 * screens can find them.
	 */
	void startDownload(DownLoadInfo info, int position) {
		handler = new DownloadHandler(this);
		BaseApp.getInstance().putCacheObject("downAppAdapater", handler);
		pendingList.add(info);
		BaseApp.getInstance().putCacheObject("downList", pendingList);
		// requestAppStatus must run while status is still -1. If status were set to 0 first, the
		// status 0 request would be sent instead. Setting 0 afterwards makes the row show "安装".
		if (info.status == -1) {
			requestAppStatus(info);
			info.status = 0;
		}
		downloader.downloadNext(info, "正在下载...", handler, position);
		Toast.makeText(context, "正在下载中...", Toast.LENGTH_LONG).show();
		// After the first download, later Wi-Fi downloads skip the reward tip dialog.
		prefs.setBoolean("isFristDown", true);
		prefs.setBoolean("isDown", true);
	}

	void showRewardTipDialog(DownLoadInfo info,int position){
		confirmDialog.showDialog("温馨提示", "下载安装后，需返回本页打开才会奖励抽奖次数",
				"确定", "", new DownloadItemListener(this, info, position));
	}

	/**
	 * 按网络状态直接下载，或先弹出确认框
	 */
	private void checkNetworkAndDownload(DownLoadInfo info, int position) {
		// Online on Wi-Fi, the download starts at once, or after the reward tip on the first
		// download. Online without Wi-Fi, the user is asked to confirm. Offline, the dialog shows
		// a network message, and the listener receives down=false.
		boolean down=com.dalvario.dgq.base.DeviceInfo.isNetworkConnected();
		boolean wifi=com.dalvario.dgq.base.DeviceInfo.isWifiAvailable(context);
		firstDown = prefs.getBoolean("isFristDown", false);
		String desc;
		if(down){
			if(wifi){
				if(firstDown)
					startDownload(info, position);
				else {
					showRewardTipDialog(info, position);
				}
				return;
			}
			desc="你当前处于非WIFI状态，是否继续下载？";
		}else{
			desc="当前网络不可以，请检查网络状况！";
		}
		confirmDialog.showDialog("温馨提示", desc, "确定", "取消",
				new ConfirmDownloadListener(this, down, info, position));
	}

}
