/*
 * Cancels a post that is being sent: closes both loading dialogs and flags the shared
 * PictureUploader as cancelled.
 */
package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.util.PictureUploader;

/**
 * 帖子发送中取消按钮点击监听器
 */
final class PostCancelClickListener implements View.OnClickListener {
	final PostActivity activity;
	
	PostCancelClickListener(PostActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Setting isUploading to true makes PostUploadCallback skip submitPost when the upload
		// result arrives.
		activity.isUploading = true;
		activity.loadingAlert.cancel();
		activity.loadingDialog.dismiss();
		PictureUploader.getInstance().setCancelled(true);
	}
}
