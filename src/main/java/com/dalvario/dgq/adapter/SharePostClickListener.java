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
		Intent localIntent = new Intent();
		// moreDialog may be null. It is closed before any navigation.
		if ((this.adapter.moreDialog != null)
				&& (this.adapter.moreDialog.isShowing())) {
			this.adapter.moreDialog.cancel();
		}
		// When not logged in, the login screen opens with no share extras.
		if (BaseApp.isLoggedIn()) {
			localIntent.setClass(this.adapter.context, ShareActivity.class);
			// Extras are read back by key name on the receiving side, so these keys and value
			// types must match what ShareActivity reads.
			localIntent.putExtra("from_where", "PostedAdapter");
			localIntent.putExtra("thid", this.postData.thid);
			localIntent.putExtra("tid", this.postData.tid);
			localIntent.putExtra("recommendTid", this.postData.recommendTid);
			localIntent.putExtra("recommendIcon", this.postData.recommendIcon);
			localIntent.putExtra("towntalk", this.postData.towntalkInfo.towntalk);
			localIntent.putExtra("shareType", 1);
			localIntent.putExtra("controllType", 1);
			localIntent.putExtra("image", this.postData.images.image);
			localIntent.putExtra("message", this.postData.textMessage);
			// The list index bound when the listener was created.
			localIntent.putExtra("position", this.position);
			localIntent.putExtra("author", this.postData.author);
			localIntent.putExtra("uid", this.postData.users.uid);
			localIntent.putExtra("headImage_url",
					this.postData.users.fullAvatar);
			localIntent.putExtra("sex", this.postData.users.sex);
			localIntent.putExtra("rank", this.postData.users.rank);
		} else {
			localIntent.setClass(this.adapter.context, Loging_Activity.class);
		}
		// Both branches start an activity from the same intent.
		this.adapter.context.startActivity(localIntent);
	}
}
