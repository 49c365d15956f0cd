/*
 * Click handler that finishes the User_Center_SelectImageActivity it was given, leaving that
 * screen without calling pickImage.
 */
package com.alrario.gai.user_info;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	
	@SuppressWarnings("synthetic-access")
	CancelClickListener(final User_Center_SelectImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
	
	final User_Center_SelectImageActivity activity;
	
}
