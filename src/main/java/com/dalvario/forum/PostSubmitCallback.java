/*
 * Handles the server reply to publishing a post from PostActivity. On errno 0 it may open the post
 * list or a notice screen. It then clears the post session's state and parses the post detail. If
 * parsing succeeds, it logs and runs the share chosen by the two toggles and closes the screen
 * with a result.
 */
package com.dalvario.forum;

import android.content.Intent;

import com.dalvario.dgq.parser.PostDetailParser2;
import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.util.select.SelectedPictures;

/**
 * dismissLoading runs first on both outcomes. A non-zero errno passed to onSuccess leads to nothing
 * further.
 */
final class PostSubmitCallback implements ResponseListener {
	final PostActivity activity;

	PostSubmitCallback(PostActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(int errno, String errmsg,
			Object data) {
		activity.dismissLoading();
		if (errno == 0) {
			// Coming from the "mine" flow with a non-zero tid opens PostListActivity for that tid
			// before the rest of the success path runs.
			if ((activity.isFromMine) && (activity.tid != 0)) {
				Intent intent = new Intent();
				intent.setClass(activity, PostListActivity.class);
				intent.putExtra("tid", activity.tid);
				activity.startActivity(intent);
			}
			if ((activity.fromActivity != null) && (activity.fromActivity.equals("notice"))) {
				int pkid = 0;
				// A positive noticePkid on the activity takes priority. Otherwise the id is read
				// from results.id in the reply: with noticePkid 0 and results {id: 57}, pkid
				// becomes 57.
				if (activity.noticePkid > 0) {
					pkid = activity.noticePkid;
				} else {
					pkid = JsonUtil.getInt(JsonUtil.getObject(data, "results"), "id");
				}
				activity.appHelper.setBoolean("add_notice", true);
				Intent intent = new Intent();
				// NoticeActivity is started from appContext. This launch can happen on the same
				// reply as the post-list launch above.
				intent.setClass(activity.appContext, NoticeActivity.class);
				intent.putExtra("pkid", pkid);
				intent.putExtra("tid", activity.tid);
				intent.putExtra("tv_post_list_title", activity.musicInfoAddTitle);
				activity.appContext.startActivity(intent);
			}
			activity.stopMusicPlayer();
			activity.baseApp.putCacheObject("imageList", activity.uploadedUrls);
			activity.appHelper.setBoolean("isFirstPost", false);
			// selectedList is a shared static list. Clearing it leaves no pictures selected for
			// the next post.
			SelectedPictures.selectedList.clear();
			activity.appHelper.setBoolean("anonymity_post", true);
			JjbPostDetail postDetailInfo = PostDetailParser2.parsePostDetail(data);
			if (postDetailInfo != null) {
				activity.threadId = postDetailInfo.thid;
				// The toggles pick one share. Both on goes to shareToMoments with event 243, space
				// only goes to Qzone with 244, and friends only goes to WeChat with 245. With both
				// off, nothing is shared or logged.
				if ((activity.isSpaceSelected) && (activity.isFriendsSelected)) {
					activity.statisticsHelper.logOperation("243", OpType.onClick);
					activity.shareToMoments();
				} else if ((activity.isSpaceSelected) && (!activity.isFriendsSelected)) {
					activity.statisticsHelper.logOperation("244", OpType.onClick);
					activity.shareToQzone();
				} else if ((!activity.isSpaceSelected) && (activity.isFriendsSelected)) {
					activity.statisticsHelper.logOperation("245", OpType.onClick);
					activity.shareToWeChat();
				}
				activity.showLongToast(activity.successMessage);
				activity.uploadCount = 1;
				// The result is handed back with successMessage, and then finish closes the
				// screen.
				activity.finishWithResult(activity.successMessage);
				activity.finish();
				return;
			}
			// If the reply yields no post detail, the screen closes without a toast, share or
			// result.
			activity.finish();
		}
	}

	public void onFailure(int errno, String errmsg,
			Object data) {
		activity.dismissLoading();
		activity.showLongToast(errmsg);
	}
}
