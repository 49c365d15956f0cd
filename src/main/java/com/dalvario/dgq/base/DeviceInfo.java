package com.dalvario.dgq.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.List;
import java.util.UUID;

/**
 * 设备信息
 */
public final class DeviceInfo {

	private static Context context() {
		return BaseApp.getContext();
	}

	private static DisplayMetrics metrics() {
		return context().getResources().getDisplayMetrics();
	}

	public static int dipToPx(float dip) {
		return (int) (dip * metrics().density + 0.5f);
	}

	public static int pxToDip(float px) {
		return (int) (px / metrics().density + 0.5f);
	}

	/**
	 * 服务器给出的图片尺寸换算成显示尺寸
	 */
	public static int scaleSize(int size) {
		return pxToDip(size);
	}

	public static String getResolution() {
		DisplayMetrics dm = metrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public static String generateUuid() {
		return UUID.randomUUID().toString();
	}

	public static boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isWifiAvailable(Context context) {
		return isWifiConnected(context);
	}

	public static String getVersionName() {
		try {
			return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPackageName() {
		return context().getPackageName();
	}

	/**
	 * 友盟渠道（manifest 的 UMENG_CHANNEL），没有时为空串
	 */
	public static String getUmengChannel() {
		try {
			ApplicationInfo ai = context().getPackageManager().getApplicationInfo(context().getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle meta = ai.metaData;
			if (meta != null && meta.get("UMENG_CHANNEL") != null) {
				return String.valueOf(meta.get("UMENG_CHANNEL"));
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * 首发渠道包
	 */
	public static boolean isPublishChannel() {
		return getUmengChannel().length() > 0;
	}

	/**
	 * 是否记加班（com.alrario）应用
	 */
	public static boolean isGaiApp() {
		return context().getPackageName().startsWith("com.alrario");
	}

	/**
	 * 是否盗版：安装包名与编译时的包名（R 所在的包）不同
	 */
	public static boolean isNotMainApp() {
		return !context().getPackageName().equals(R.class.getPackage().getName());
	}

	public static boolean isAppInstalled(String packageName) {
		try {
			context().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void launchApp(String packageName, Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * 应用是否在前台
	 */
	public static boolean isAppForeground() {
		ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.processName.equals(context().getPackageName())) {
				return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	public static String getFilesDirPath() {
		return context().getFilesDir().getAbsolutePath();
	}

	public static String getAndroidId() {
		String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getOsRelease() {
		return Build.VERSION.RELEASE;
	}

	public static String getImei() {
		try {
			TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImsi() {
		try {
			TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMacAddress() {
		try {
			WifiManager wm = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm.getConnectionInfo();
			String mac = info == null ? null : info.getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}
}
