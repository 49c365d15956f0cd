/*
 * Handles the result of a follow request from CommentsAdapter2. Success rebinds the list and keeps
 * the followed state set on click. Failure hides the row's progress bar, resets the comment to not
 * followed (0), shows a toast when the server's message says the user was blacklisted, and
 * rebinds.
 */
package com.dalvario.dgq.adapter;

import android.view.View;

import com.dalvario.dgq.entity.CommentsList;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

final class FollowCallback7 implements ResponseListener {

	FollowCallback7(CommentsAdapter2 adapter, ItemHolder holder,
			CommentsList comment) {
		this.adapter = adapter;
		this.holder = holder;
		this.comment = comment;
	}

	final CommentsAdapter2 adapter;
	final ItemHolder holder;
	final CommentsList comment;

	@Override
	public final void onSuccess(int statusCode, String message, Object data) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onFailure(int accountId, String message, Object resultObj) {
		holder.setVisibility(R.id.pb_attention_topic_like, View.GONE);
		comment.isFollow = 0;
		if (message.equals("你已经被加入黑名单!")) {
			BaseApp.showToast("你已被TA加入黑名单!");
		}
		adapter.notifyDataSetChanged();
	}

}
