/*
 * Handles the unfollow response for a ThemListAdapter row whose isFollow flag was already set to 0
 * before sending. Success only redraws the list, while failure sets the flag back to 1 and redraws
 * so the row shows as followed again.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.entity.message.Them;
import com.dalvario.dgq.net.ResponseListener;

final class UnfollowCallback4 implements ResponseListener {
	final Them them;
	final ThemListAdapter adapter;

	UnfollowCallback4(ThemListAdapter adapter, Them them) {
		this.adapter = adapter;
		this.them = them;
	}

	@Override
	public final void onSuccess(int statusCode, String message, Object data) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onFailure(int statusCode, String message, Object data) {
		them.isFollow = 1;
		adapter.notifyDataSetChanged();
	}
}
