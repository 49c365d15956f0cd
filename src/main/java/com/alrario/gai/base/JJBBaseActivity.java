package com.alrario.gai.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.alrario.gai.dbmanager.SalaryDbManager;
import com.alrario.gai.dbmanager.UserSession;
import com.alrario.gai.util.PrefsStore;
import com.dalvario.dgq.database.TopicDao;

/**
 * 记加班页面的基类：查找控件(initViews)、加载数据(initData)、提示与跳转
 */
public abstract class JJBBaseActivity extends FragmentActivity {

	public Context context;
	/** 记加班的设置（share_prefers） */
	public PrefsStore preferences;
	public int screenWidth;
	/** 记加班的本地库 */
	public SalaryDbManager dbHelper;
	/** 记加班的登录用户，与 BaseApp.dbManager 是同一个对象 */
	public UserSession dbManager;
	/** 操作统计 */
	public TopicDao statsHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		preferences = new PrefsStore();
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		dbHelper = SalaryDbManager.getInstance(this);
		dbManager = BaseApp.dbManager;
		statsHelper = new TopicDao();
		SysApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		SysApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/** 查找控件 */
	protected abstract void initViews();

	/** 加载数据、设置监听 */
	protected abstract void initData();

	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void openActivity(Class<?> clazz) {
		openActivityWithExtras(clazz, null);
	}

	public void openActivity(Class<?> clazz, Bundle bundle) {
		openActivityWithExtras(clazz, bundle);
	}

	public void openActivityWithExtras(Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent(this, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
}
