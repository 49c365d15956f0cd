/*
 * Click handler that asks User_Center_SelectImageActivity to pick an image with source value 0;
 * the gallery listener passes 1 to the same method.
 */
package com.alrario.gai.user_info;

import android.view.View;

final class CameraSourceClickListener implements View.OnClickListener {
	
	@SuppressWarnings("synthetic-access")
	CameraSourceClickListener(final User_Center_SelectImageActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("synthetic-access")
	@Override
	public final void onClick(final View v) {
		activity.pickImage(0);
	}
	
	final User_Center_SelectImageActivity activity;
	
}
