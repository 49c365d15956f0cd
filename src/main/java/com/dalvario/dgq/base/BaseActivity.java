package com.dalvario.dgq.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.alrario.gai.base.BaseApp;
import com.alrario.gai.base.SysApplication;
import com.dalvario.dgq.database.TopicDao;
import com.dalvario.dgq.util.PrefsHelper;
import com.dalvario.dgq.widget.ProgressDialogHelper;

/**
 * 社区页面的基类：查找控件(initView)、加载数据(initData)、提示与跳转
 */
public abstract class BaseActivity extends FragmentActivity {

	public Context context;
	public BaseApp app;
	/** 社区的设置（dgq_sp）；preferences 与 appHelper 是同一个对象 */
	public PrefsHelper appHelper;
	public PrefsHelper preferences;
	public int screenWidth;
	public int screenHeight;
	public float screenDensity;
	/** 操作统计 */
	public TopicDao statisticsHelper;
	/** 加载提示框；loadingDialog 是同一个对象 */
	public ProgressDialogHelper progressDialog;
	public ProgressDialogHelper loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		app = BaseApp.getInstance();
		appHelper = PrefsHelper.getInstance();
		preferences = appHelper;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		screenDensity = dm.density;
		statisticsHelper = new TopicDao();
		progressDialog = new ProgressDialogHelper(this);
		loadingDialog = progressDialog;
		SysApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		progressDialog.dismissDialog();
		SysApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/** 查找控件 */
	protected abstract void initView();

	/** 加载数据、设置监听 */
	protected abstract void initData();

	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showLongToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	public void showToast(String text) {
		showShortToast(text);
	}

	/** 加载中提示 */
	public void showProgress(String message) {
		progressDialog.showProgress(message);
	}

	public void showProgressDialog(String message) {
		showProgress(message);
	}

	public void showLoadingDialog(String message) {
		showProgress(message);
	}

	/** 关闭之前的提示，显示新的加载提示 */
	public void dismissProgress(String message) {
		progressDialog.dismissDialog();
		progressDialog.showProgress(message);
	}

	/** 不可取消的提示，超时自动关闭 */
	public void showStaticMessage(String message) {
		progressDialog.showStaticMessage(message);
	}

	public void openActivity(Class<?> clazz) {
		openActivity(clazz, null);
	}

	public void openActivity(Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent(this, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
}
