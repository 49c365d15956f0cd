/*
 * Click handler that finishes the User_Center_ChangeImage_Activity passed to its constructor; it
 * keeps no other state and starts nothing.
 */
package com.alrario.gai.user_info;

import android.view.View;

/** 结束当前界面 */
final class CloseClickListener implements View.OnClickListener {
	
	@SuppressWarnings("synthetic-access")
	CloseClickListener(final User_Center_ChangeImage_Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
	
	final User_Center_ChangeImage_Activity activity;
	
}
