package com.dalvario.dgq.base;

import com.alrario.gai.base.BaseApp;

/**
 * 屏幕参数
 */
public final class ScreenMetrics {

	public static float getDensity() {
		return BaseApp.getContext().getResources().getDisplayMetrics().density;
	}

	public static int getScreenWidth() {
		return BaseApp.getContext().getResources().getDisplayMetrics().widthPixels;
	}
}
