/*
 * Opens User_Center_SelectImageActivity for a result from the change-image screen, marking the
 * request with a true cutPhoto extra.
 */
package com.alrario.gai.user_info;

import android.content.Intent;
import android.view.View;

/** 选择相册图片 */
final class ChangeImageClickListener implements View.OnClickListener {
	
	@SuppressWarnings("synthetic-access")
	ChangeImageClickListener(final User_Center_ChangeImage_Activity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("synthetic-access")
	@Override
	public final void onClick(final View v) {
		final Intent intent = new Intent();
		intent.putExtra("cutPhoto",true);
		intent.setClass(activity.context, User_Center_SelectImageActivity.class);
		// Request code 100 comes back to User_Center_ChangeImage_Activity's onActivityResult,
		// which has to match it to handle the reply.
		activity.startActivityForResult(intent, 100);
	}
	
	final User_Center_ChangeImage_Activity activity;
	
}
