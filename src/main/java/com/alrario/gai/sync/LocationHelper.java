package com.alrario.gai.sync;

import android.app.Activity;
import android.content.Context;

import com.alrario.gai.dbmanager.UserSession;

/**
 * description：页面用的定位：创建时开始定位，记下最近的经纬度与城市；页面关闭时stopUpdates。
 * 同时给出当前帐号的用户ID与凭据。
 */
public class LocationHelper implements com.dalvario.dgq.location.LocationHelper.LocationCallback {
	Context context;
	Activity activity;
	UserSession session;
	com.dalvario.dgq.location.LocationHelper locator;

	private String latitude = "0";
	private String longitude = "0";
	public String cityName = "";

	public LocationHelper(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
		this.session = new UserSession(context);
		this.locator = new com.dalvario.dgq.location.LocationHelper(this);
		this.locator.start();
	}

	@Override
	public void onLocated(String latitudeStr, String longitudeStr, String city, String district) {
		latitude = latitudeStr;
		longitude = longitudeStr;
		cityName = city;
	}

	/** "纬度,经度" */
	public final String getLocation() {
		return latitude + "," + longitude;
	}

	public final String getLatitude() {
		return latitude;
	}

	public final String getLongitude() {
		return longitude;
	}

	public final String getUserId() {
		session.loadUser();
		return session.userId;
	}

	public final String getToken() {
		session.loadUser();
		return session.authToken;
	}

	public final void stopUpdates() {
		locator.stop();
	}
}
