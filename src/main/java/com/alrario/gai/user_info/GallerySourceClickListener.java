/*
 * Click handler that asks User_Center_SelectImageActivity to pick an image with source value 1,
 * the counterpart of the camera listener's 0.
 */
package com.alrario.gai.user_info;

import android.view.View;

final class GallerySourceClickListener implements View.OnClickListener {
	
	@SuppressWarnings("synthetic-access")
	GallerySourceClickListener(final User_Center_SelectImageActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("synthetic-access")
	@Override
	public final void onClick(final View v) {
		activity.pickImage(1);
	}
	
	final User_Center_SelectImageActivity activity;
	
}
