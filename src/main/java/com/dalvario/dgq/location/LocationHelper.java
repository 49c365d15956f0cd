/*
 * Wraps a Baidu LocationClient that reports repeated fixes to a single LocationCallback. The
 * constructor registers the inner receiver and sets the mode, coordinate type, scan span and
 * address detail. start and stop check the started flag, so repeated calls do nothing. The
 * receiver writes each fix into the helper's fields, trims city and district, passes the result to
 * the callback and keeps the fix in the static lastLocation. Once more than maxRequests fixes have
 * arrived it stops the client, and 0 turns that limit off.
 */
package com.dalvario.dgq.location;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.dalvario.dgq.util.PrefsHelper;
import com.alrario.gai.base.BaseApp;

public final class LocationHelper {
	boolean started = false;
	boolean needAddress = true;
	int scanSpan = 1000;
	/**
	 * requestCount counts fixes from construction onward and start never resets it, so after a
	 * limit stop a restarted helper stops again after its next fix.
	 */
	int maxRequests = 0;
	int requestCount = 0;
	private String coorType = "gcj02";
	private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy;
	
	public LocationClient locationClient;
	public LocationReceiver   receiver;
	/*当前城市、地址*/
	String city,district;
	/*速度、精度、方向*/
	float speed,radius,direction;
	/*定位类型、卫星数、网络定位类型；纬度、经度*/
	int locType,satelliteCount,networkType;
	double latitude,longitude;
	/*时间*/
	String time;
	/*当前百度定位信息*/
	public static BDLocation lastLocation = null;
	
	LocationCallback callback;

	public LocationHelper(LocationCallback callback) {
		// Defaults to 5, so the receiver's counting stops the client on the sixth fix.
		this(5, callback);
	}
	
	public LocationHelper(int requests, LocationCallback callback) {
		this.callback = callback;
		maxRequests = requests;
		
		locationClient = new LocationClient(BaseApp.getContext());
		receiver = new LocationReceiver(this.callback);
		locationClient.registerLocationListener(receiver);
		
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(locationMode);
		
		// Only gcj02, bd09 or bd09ll is passed on; any other name leaves the SDK default in place.
		String tempcoor = coorType.toLowerCase();
		if (tempcoor.equals("gcj02") || tempcoor.equals("bd09") || tempcoor.equals("bd09ll"))
			option.setCoorType(tempcoor);
		
		option.setScanSpan(scanSpan);
		
		// needAddress is true, so the full "all" address type is requested for the city and
		// district that the receiver reads.
		if (needAddress)
			option.setAddrType("all");
		else
			option.setAddrType("noaddr");
		locationClient.setLocOption(option);
	}
	
	public final void start() {
		if (!started) {
			locationClient.start();
			started = true;
		}
	}
	
	public final void stop() {
		if (started) {
			locationClient.stop();
			started = false;
		}
	}

	final class LocationReceiver implements BDLocationListener {

		LocationCallback callback;

		public LocationReceiver(LocationCallback callback) {
			this.callback = callback;
		}

		@Override
		public final void onReceiveLocation(BDLocation location) {
			// Any exception, including one from a null location, reports "0","0" with whatever
			// city and district remain from earlier fixes, which may be null; it skips the count
			// and leaves lastLocation unchanged.
			try {
				time = location.getTime();
				locType = location.getLocType();
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				radius = location.getRadius();
				
				// 61：GPS 定位结果，161：网络定位结果
				if (location.getLocType() == 61) {
					speed = location.getSpeed();
					satelliteCount = location.getSatelliteNumber();
					direction = location.getDirection();
					district = location.getDistrict();
				}else if (location.getLocType() == 161) {
					district = location.getDistrict();
					networkType = location.getOperators();
				}
				// district is refreshed only for types 61 and 161; any other type keeps the
				// previous value.
				city = location.getCity();
				
				if (city != null && !city.equalsIgnoreCase("")) {
					// Cuts at the first '市' when it is not the first character and saves the
					// result as gpsCity, so "北京市" becomes "北京"; otherwise city stays as it is and
					// nothing is saved.
					int i = city.indexOf("市");
					if (i > 0) {
						city = city.substring(0,i);
						PrefsHelper.getInstance().setString("gpsCity", city);
					}
				}else {
					city = "";
				}
				if (district != null && !district.equalsIgnoreCase("")) {
					// replace removes every "中国" in the string, so "中国海淀区" becomes "海淀区".
					if (district.startsWith("中国")) {
						district = district.replace("中国", "");
					}
				}else {
					district = "";
				}
				callback.onLocated(String.valueOf(latitude), String.valueOf(longitude), city, district);
				
				// With maxRequests 5, the sixth fix makes requestCount 6 and stops the client
				// after that fix has already been reported.
				if (maxRequests != 0) {
					requestCount++;
					if (requestCount > maxRequests)
						stop();
				}
				
				if (location != null)
					lastLocation = location;
			}catch (Exception e) {
				callback.onLocated("0", "0", city, district);
			}
		}
	}

	public static interface LocationCallback {
		void onLocated(String latitudeStr, String longitudeStr, String city, String district);
	}
}
