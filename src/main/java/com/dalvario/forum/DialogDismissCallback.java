/*
 * Handles the action sheet choice. Index 0 opens ChangeImageActivity from the activity's context,
 * and any other index does nothing.
 */
package com.dalvario.forum;

import android.content.Intent;

import com.dalvario.dgq.widget.ConfirmDialog;

final class DialogDismissCallback implements ConfirmDialog.ActionSheetListener {
	final GodUploadPhotoActivity activity;

	DialogDismissCallback(GodUploadPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(int index) {
		switch (index) {
		default:
			break;
		case 0:
			Intent uploadIntent = new Intent(activity.context,
					ChangeImageActivity.class);
			activity.startActivity(uploadIntent);
			break;
		}
	}
}
