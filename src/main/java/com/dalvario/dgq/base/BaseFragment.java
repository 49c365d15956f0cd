package com.dalvario.dgq.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.alrario.gai.base.BaseApp;
import com.alrario.gai.dbmanager.UserSession;
import com.alrario.gai.util.PrefsStore;
import com.dalvario.dgq.database.TopicDao;
import com.dalvario.dgq.location.LocationHelper;
import com.dalvario.dgq.util.PrefsHelper;

/**
 * 主界面各页的基类：查找控件(onViewClick)、加载数据(initData)、提示与跳转
 */
public abstract class BaseFragment extends Fragment implements LocationHelper.LocationCallback {

	public Context context;
	public BaseApp app;
	/** 社区的设置（dgq_sp） */
	public PrefsHelper appHelper;
	/** 记加班的设置（share_prefers） */
	public PrefsStore settingsStore;
	public int screenWidth;
	/** 记加班的登录用户，与 BaseApp.dbManager 是同一个对象 */
	public UserSession dbManager;
	/** 操作统计 */
	public TopicDao statisticsHelper;
	/** 定位回来的纬度、经度、城市、地址 */
	public String locatedLatitude, locatedLongitude, locatedCity, locatedDistrict;
	/** 切回本页时的刷新（主界面切换页签时调用） */
	public Refresher refresher;
	private LocationHelper locationHelper;

	/** 切回本页时刷新 */
	public interface Refresher {
		void refresh();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		app = BaseApp.getInstance();
		appHelper = PrefsHelper.getInstance();
		settingsStore = new PrefsStore();
		screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		dbManager = BaseApp.dbManager;
		statisticsHelper = new TopicDao();
		locationHelper = new LocationHelper(this);
		locationHelper.start();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		locationHelper.stop();
	}

	@Override
	public void onLocated(String latitudeStr, String longitudeStr, String city, String district) {
		locatedLatitude = latitudeStr;
		locatedLongitude = longitudeStr;
		locatedCity = city;
		locatedDistrict = district;
	}

	/** 查找控件、设置点击 */
	protected abstract void onViewClick(View view);

	/** 加载数据 */
	protected abstract void initData();

	public void showToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	public void openActivity(Class<?> clazz) {
		openActivity(clazz, null);
	}

	public void openActivity(Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent(getActivity(), clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
}
