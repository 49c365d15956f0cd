/*
 * Opens User_Center_ViewImage_Activity for the stored userQQLogo path when one is saved, then
 * finishes the change-image screen in every case.
 */
package com.alrario.gai.user_info;

import android.content.Intent;
import android.view.View;

/** 查看用户图像 */
final class ViewLogoClickListener implements View.OnClickListener {
	
	@SuppressWarnings("synthetic-access")
	ViewLogoClickListener(final User_Center_ChangeImage_Activity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("synthetic-access")
	@Override
	public final void onClick(final View v) {
		final String imagePath = activity.preferences.get("userQQLogo", "");
		// An empty path, also the fallback passed to get, opens nothing, yet the screen still
		// closes.
		if (imagePath.length() > 0) {
			final Intent intent = new Intent();
			intent.putExtra("imagePath", imagePath);
			intent.setClass(activity.context, User_Center_ViewImage_Activity.class);
			activity.startActivity(intent);
		}
		activity.finish();
	}
	
	final User_Center_ChangeImage_Activity activity;
	
}
