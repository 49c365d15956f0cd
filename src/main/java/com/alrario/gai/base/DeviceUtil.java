package com.alrario.gai.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.alrario.activity.R;
import com.dalvario.dgq.base.DeviceInfo;

import java.util.UUID;

/**
 * 设备与安装包相关的工具方法
 */
public final class DeviceUtil {

	public static Context getAppContext() {
		return BaseApp.getContext();
	}

	/**
	 * 生成记录的随机ID
	 */
	public static String generateRandomId() {
		return UUID.randomUUID().toString();
	}

	/**
	 * 设备唯一标识（ANDROID_ID，取不到时用随机ID）
	 */
	public static String getUniqueId() {
		String id = null;
		try {
			id = Settings.Secure.getString(getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
		}
		if (id == null || id.length() == 0) {
			id = generateRandomId();
		}
		return id;
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getAppVersion() {
		try {
			Context context = getAppContext();
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getCacheDirPath() {
		return getAppContext().getCacheDir().getAbsolutePath();
	}

	public static boolean isPackageInstalled(String packageName) {
		try {
			getAppContext().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 打开已安装的应用
	 */
	public static void launchApp(String packageName, Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * 是否第三方重新打包的盗版：安装包名与编译时的包名（R 所在的包）不同
	 */
	public static boolean isThirdPartyBuild() {
		return !getAppContext().getPackageName().equals(R.class.getPackage().getName());
	}

	/**
	 * 安装包是否带有发布渠道
	 */
	public static boolean isChannelMatching() {
		return DeviceInfo.getUmengChannel().length() > 0;
	}
}
