package com.dalvario.forum;

import com.dalvario.dgq.widget.ConfirmDialog;

final class ClearScoreConfirmCallback implements ConfirmDialog.ActionSheetListener {
	final GodUploadPhotoActivity activity;
	final String photoPath;

	ClearScoreConfirmCallback(GodUploadPhotoActivity activity, String photoPath) {
		this.activity = activity;
		this.photoPath = photoPath;
	}

	/**
	 * Index 0 publishes the photo at photoPath, clearing the earlier scores. Any other index only closes the sheet.
	 */
	@Override
	public final void onItemSelected(int index) {
		switch (index) {
		case 0:
			GodUploadPhotoActivity.publishPhoto(activity, photoPath);
			break;
		default:
			break;
		}
	}
}
