package com.dalvario.dgq.adapter;

import com.dalvario.dgq.entity.message.Them;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.net.ResponseListener;

/**
 * Settles an optimistic follow. Success marks the item followed and redraws the list.
 */
final class FollowCallback6 implements ResponseListener {
	final Them them;
	final ThemListAdapter adapter;

	FollowCallback6(ThemListAdapter adapter, Them them) {
		this.adapter = adapter;
		this.them = them;
	}

	@Override
	public final void onSuccess(int statusCode, String message, Object data) {
		them.isFollow = 1;
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onFailure(int statusCode, String message, Object data) {
		// Failure resets the flag and redraws the list. message must be non-null for the
		// blacklist check.
		them.isFollow = 0;
		adapter.notifyDataSetChanged();
		if (message.equals("你已经被加入黑名单!")) {
			BaseApp.showToast("你已被TA加入黑名单!");
		}
	}
}
