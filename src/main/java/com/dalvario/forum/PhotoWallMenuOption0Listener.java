package com.dalvario.forum;

import android.view.View;

/**
 * Forwards menu index 0 for this position to PhotoWallActivity.loadFullPhoto, then cancels the dialog.
 */
final class PhotoWallMenuOption0Listener implements View.OnClickListener {
	final PhotoWallActivity activity;
	final int position;

	PhotoWallMenuOption0Listener(PhotoWallActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public final void onClick(View view) {
		PhotoWallActivity.loadFullPhoto(activity, position, 0);
		activity.alertDialog.cancel();
	}
}
