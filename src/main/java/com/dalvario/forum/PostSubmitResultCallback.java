/*
 * Another handler for the server reply to publishing a post. On errno 0 it sets the draft key to
 * post_ok and saves it when the screen was opened from a channel push. It may open the post list,
 * clears the selected pictures and caches the uploaded URLs, then shares according to the toggles
 * and closes the screen.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.view.View;

import com.dalvario.dgq.parser.PostDetailParser2;
import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.util.select.SelectedPictures;

/**
 * dismissLoading runs on every outcome, and onFailure also resets uploadCount to 1.
 */
final class PostSubmitResultCallback implements ResponseListener {
	final PostActivity activity;

	PostSubmitResultCallback(PostActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(int errno, String errmsg,
			Object data) {
		activity.dismissLoading();
		if (errno == 0) {
			// draftKey is overwritten before saveDraft, so the saved value is the post_ok marker,
			// not the trimmed text that PostTextWatcher stored.
			activity.draftKey = "post_ok";
			if (activity.isFromChannelPush) {
				activity.saveDraft(activity.draftKey);
			}
			if ((activity.isFromMine) && (activity.tid != 0)) {
				Intent intent = new Intent();
				intent.setClass(activity, PostListActivity.class);
				intent.putExtra("tid", activity.tid);
				activity.startActivity(intent);
			}
			activity.appHelper.setBoolean("isFirstPost", false);
			SelectedPictures.clearAll();
			activity.baseApp.putCacheObject("imageList", activity.uploadedUrls);
			activity.appHelper.setBoolean("anonymity_post", true);
			JjbPostDetail postDetailInfo = PostDetailParser2.parsePostDetail(data);
			if (postDetailInfo != null) {
				activity.threadId = postDetailInfo.thid;
				// No statistics events are logged for the share choice here. With both toggles
				// off, nothing is shared.
				if ((activity.isSpaceSelected) && (activity.isFriendsSelected)) {
					activity.shareToMoments();
				} else if ((activity.isSpaceSelected) && (!activity.isFriendsSelected)) {
					activity.shareToQzone();
				} else if ((!activity.isSpaceSelected) && (activity.isFriendsSelected)) {
					activity.shareToWeChat();
				}
				activity
						.showLongToast("你的帖子已成功发布！一大波赞正在赶来……");
				activity.uploadCount = 1;
				// With the channel selector hidden and a non-zero tid, finishWithResult runs
				// instead of finish.
				if ((activity.channelSelectLayout.getVisibility() != View.VISIBLE)
						&& (activity.tid != 0)) {
					activity.finishWithResult("你的帖子已成功发布！一大波赞正在赶来……");
				} else {
					activity.finish();
				}
			} else {
				// If no post detail could be parsed, the screen just closes.
				activity.finish();
			}
		}
	}

	public void onFailure(int errno, String errmsg,
			Object data) {
		// A failure resets uploadCount to the same value of 1 that a success leaves.
		activity.uploadCount = 1;
		activity.dismissLoading();
		activity.showLongToast(errmsg);
	}
}
