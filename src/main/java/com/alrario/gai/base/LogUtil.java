/*
 * Sends error and verbose messages to Android's log only when AppConfig.isLoggingEnabled, read
 * once at class load, is true; it also picks between a debug and a release value.
 */
package com.alrario.gai.base;

import android.util.Log;

import java.text.DecimalFormat;

/**
 * 日志工具类.
 *
 */
public final class LogUtil {


	private static boolean enabled = true;
	/**
	 * Byte multipliers, largest first, paired by index with sizeUnitNames.
	 */
	static final long[] sizeUnitValues={1024*1024*1024,1024*1024,1024,1};
	//0:gb,1:mb,2:kb,3:b
	static final String[] sizeUnitNames={"GB","MB","KB","B"};
	static DecimalFormat sizeFormat=new DecimalFormat("##.#");
	private static String appTag = "worklogapp";

	private static final boolean debugLog = AppConfig.isLoggingEnabled;
	public static void logError(String tag, String aMessage) {
		if (debugLog) {
			Log.e(tag,  aMessage);
		}
	}

	public static void logVerbose(String tag, String aMessage) {
		if (debugLog) {
			Log.v(tag,  aMessage);
		}
	}




	/**
	 * Always returns releaseType, since the two literals compared never match; it logs the release
	 * marker when logging is on.
	 */
	public static String pickByBuildType(String debugType, String releaseType) {
		String aString = "";
		    // build type is fixed to "release" at compile time
		    if("release".equals("debug")){
		    	aString = debugType;
		    	logError("TAG", "测试版");
			}else {
				aString = releaseType;
				logError("TAG", "正式版");
			}
			
		return aString;
	}

}
