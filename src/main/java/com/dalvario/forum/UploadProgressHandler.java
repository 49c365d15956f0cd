/*
 * Updates the upload progress text and bar for each uploaded image, and ends the upload on message
 * 223.
 */
package com.dalvario.forum;

import android.os.Handler;
import android.os.Message;

/**
 * 上传进度UI更新Handler
 */
final class UploadProgressHandler extends Handler {
	final PostActivity activity;
	
	UploadProgressHandler(PostActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {

		case 222:
			int realNums;
			if (activity.isNoticeMode) {
				realNums = activity.longImagePaths.size();
			} else {
				realNums = activity.imagePaths.size();
			}
			activity.uploadProgressNum.setText("正在上传图片" + activity.uploadCount + "/"
					+ realNums);
			// Multiplied before dividing so integer division keeps the percentage: an uploadCount
			// of 2 with 6 images gives 200/6 = 33.
			int uploadProgress = activity.uploadCount * 100 / realNums;
			activity.uploadProgressBar.setProgress(uploadProgress);
			// Advanced after display; PostUploadCallback resets it to 1.
			activity.uploadCount++;
			break;

		case 223:
			activity.loadingAlert.cancel();
			// Setting isUploading makes PostUploadCallback skip submitting.
			activity.isUploading = true;
			break;
		}
	}
}
