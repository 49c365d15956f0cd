package com.dalvario.forum;

import android.content.Intent;

import com.dalvario.dgq.parser.PostDetailParser2;
import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.util.select.SelectedPictures;

/**
 * access$8900 runs on every outcome, and onFailure also resets uploadCount to 1.
 */
final class PostSubmitResultCallback implements ResponseListener {
	final PostActivity activity;

	PostSubmitResultCallback(PostActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(int errno, String errmsg,
			Object data) {
		PostActivity.access$8900(activity);
		if (errno == 0) {
			// "post_ok" replaces the trimmed text that PostTextWatcher stored in draftKey.
			activity.draftKey = "post_ok";
			if (activity.isFromChannelPush) {
				PostActivity.access$4500(activity);
			}
			if ((activity.isFromMine) && (activity.tid != 0)) {
				Intent intent = new Intent();
				intent.setClass(activity, PostListActivity.class);
				intent.putExtra("tid", activity.tid);
				activity.startActivity(intent);
			}
			activity.appHelper.putBoolean("isFirstPost", false);
			SelectedPictures.clearAll();
			activity.baseApp.putData("imageList", activity.uploadedUrls);
			activity.appHelper.putBoolean("anonymity_post", true);
			PostDetailParser2 parser = activity.postDataHelper;
			JjbPostDetail postDetailInfo = PostDetailParser2.parsePostDetail(data);
			if (postDetailInfo != null) {
				activity.threadId = postDetailInfo.thid;
				if ((activity.isSpaceSelected) && (activity.isFriendsSelected)) {
					PostActivity.access$3800(activity);
				} else if ((activity.isSpaceSelected) && (!activity.isFriendsSelected)) {
					PostActivity.access$3900(activity);
				} else if ((!activity.isSpaceSelected) && (activity.isFriendsSelected)) {
					PostActivity.access$4000(activity);
				}
				activity
						.showLongToast("你的帖子已成功发布！一大波赞正在赶来……");
				activity.uploadCount = 1;
				// 0 is View.VISIBLE. With the channel selector hidden and a non-zero tid,
				// access$6800 runs instead of finish.
				if ((activity.channelSelectLayout.getVisibility() != 0)
						&& (activity.tid != 0)) {
					PostActivity.access$6800(activity,
							"你的帖子已成功发布！一大波赞正在赶来……");
				} else {
					activity.finish();
				}
			} else {
				activity.finish();
			}
		}
	}

	public void onFailure(int errno, String errmsg,
			Object data) {
		activity.uploadCount = 1;
		PostActivity.access$8900(activity);
		activity.showLongToast(errmsg);
	}
}
