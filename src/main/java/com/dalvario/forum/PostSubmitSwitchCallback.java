/*
 * Handles the server reply to publishing a post by switching on errno. 0 runs the success path and
 * any other value shows errmsg, which onFailure also shows. The success path removes the stored
 * postOutImage key and records the post's image and thread id from the parsed detail. It then runs
 * the chosen share and closes the screen.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.view.View;

import com.dalvario.dgq.parser.PostDetailParser2;
import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.net.ResponseListener;

final class PostSubmitSwitchCallback implements ResponseListener {
	final PostActivity activity;

	PostSubmitSwitchCallback(PostActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(int errno, String errmsg,
			Object data) {
		// The loader is dismissed before the switch, so every onSuccess outcome hides it, whatever
		// errno is.
		activity.dismissLoading();
		switch (errno) {
		case 0:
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
			// Removes the postOutImage entry from the values that appHelper stores.
			activity.appHelper.remove("postOutImage");
			activity.appHelper.setBoolean("isFirstPost", false);
			activity.appHelper.setBoolean("anonymity_post", true);
			JjbPostDetail postDetailInfo = PostDetailParser2.parsePostDetail(data);
			if (postDetailInfo != null) {
				// Both levels are null-checked, so a detail without images keeps the previous
				// imagePath.
				if ((postDetailInfo.images != null)
						&& (postDetailInfo.images.image != null)) {
					activity.imagePath = postDetailInfo.images.image;
				}
				activity.threadId = postDetailInfo.thid;
				// Both toggles on calls shareToMoments, space only calls shareToQzone and friends
				// only calls shareToWeChat. With both off, nothing is shared.
				if ((activity.isSpaceSelected) && (activity.isFriendsSelected)) {
					activity.shareToMoments();
				} else if ((activity.isSpaceSelected) && (!activity.isFriendsSelected)) {
					activity.shareToQzone();
				} else if ((!activity.isSpaceSelected) && (activity.isFriendsSelected)) {
					activity.shareToWeChat();
				}
				activity
						.showLongToast("你的帖子已成功发布！一大波赞正在赶来……");
				// Both branches finish. With the selector not View.VISIBLE and a non-zero tid,
				// finishWithResult runs first.
				if ((activity.channelSelectLayout.getVisibility() != View.VISIBLE)
						&& (activity.tid != 0)) {
					activity.finishWithResult("你的帖子已成功发布！一大波赞正在赶来……");
					activity.finish();
				} else {
					activity.finish();
				}
			} else {
				// When the reply has no parsable detail, the screen closes without a toast or
				// share.
				activity.finish();
			}

			break;
		default:
			activity.showToast(errmsg);
		}
	}

	public void onFailure(int errno, String errmsg,
			Object data) {
		activity.dismissLoading();
		activity.showToast(errmsg);
	}
}
