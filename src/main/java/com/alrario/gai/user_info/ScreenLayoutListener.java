/*
 * Measures the status bar on a global layout pass and saves User_Center_ViewImage_Activity's
 * usable screen size, height minus the bar, into screenInfo.
 */
package com.alrario.gai.user_info;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

final class ScreenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	@SuppressWarnings("synthetic-access")
	ScreenLayoutListener(User_Center_ViewImage_Activity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("synthetic-access")
	@Override
	public final void onGlobalLayout() {
		// Zero means unmeasured, so this runs once unless frame.top is itself 0; for example, a
		// height of 1920 with a bar of 75 stores 1845.
		if (activity.statusBarHeight == 0) {
			Rect frame = new Rect();
			activity.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			activity.statusBarHeight = frame.top;
			
			activity.screenInfo.setScreen_H(activity.screenHeight
					- activity.statusBarHeight);
			activity.screenInfo.setScreen_W(activity.screenWidth);
		}
	}
	
	final User_Center_ViewImage_Activity activity;
	
}
