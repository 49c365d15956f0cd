/*
 * Handles a post's share action. It closes the more-options dialog if it is showing, then opens
 * ShareActivity with the post's data when the user is logged in, or the login screen otherwise.
 */
package com.dalvario.dgq.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvario.forum.ShareActivity;
import com.dalvario.dgq.entity.PostDanymic;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

final class SharePostClickListener implements View.OnClickListener {
	final PostDanymic postData;
	final DynamicListAdapter adapter;

	final int position;

	SharePostClickListener(DynamicListAdapter adapter, PostDanymic postData,
			int position) {
		this.adapter = adapter;
		this.postData = postData;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// One intent is built and started on both paths; only the logged-in path adds extras and
		// sets ShareActivity.
		Intent intent = new Intent();
		if ((this.adapter.moreDialog != null)
				&& (this.adapter.moreDialog.isShowing())) {
			this.adapter.moreDialog.cancel();
		}
		if (BaseApp.isLoggedIn()) {
			intent.setClass(this.adapter.context, ShareActivity.class);
			intent.putExtra("from_where", "PostedAdapter");
			intent.putExtra("thid", this.postData.thid);
			intent.putExtra("tid", this.postData.tid);
			intent.putExtra("recommendTid", this.postData.recommendTid);
			intent.putExtra("recommendIcon", this.postData.recommendIcon);
			// The post's towntalkInfo, images and users objects are dereferenced here, so the post
			// must carry all three.
			intent.putExtra("towntalk", this.postData.towntalkInfo.towntalk);
			// shareType and controllType are both fixed at 1 for this entry point.
			intent.putExtra("shareType", 1);
			intent.putExtra("controllType", 1);
			intent.putExtra("image", this.postData.images.image);
			intent.putExtra("message", this.postData.textMessage);
			// The row index is passed along with the ids, so the share screen receives the
			// position the listener was bound with.
			intent.putExtra("position", this.position);
			intent.putExtra("author", this.postData.author);
			intent.putExtra("uid", this.postData.users.uid);
			intent.putExtra("headImage_url",
					this.postData.users.fullAvatar);
			intent.putExtra("sex", this.postData.users.sex);
			intent.putExtra("rank", this.postData.users.rank);
		} else {
			intent.setClass(this.adapter.context, Loging_Activity.class);
		}
		this.adapter.context.startActivity(intent);
	}
}
