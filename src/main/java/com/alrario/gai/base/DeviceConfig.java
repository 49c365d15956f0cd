package com.alrario.gai.base;

/**
 * 屏幕参数
 */
public final class DeviceConfig {

	public static int getScreenWidth() {
		return BaseApp.getContext().getResources().getDisplayMetrics().widthPixels;
	}
}
