/*
 * Handles the result of an unfollow request from CommentsAdapter2: success rebinds the list, which
 * hides the progress bar and redraws the icon, while failure does nothing.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.net.ResponseListener;

final class UnfollowCallback5 implements ResponseListener {
	
	UnfollowCallback5(CommentsAdapter2 adapter) {
		this.adapter = adapter;
	}
	final  CommentsAdapter2 adapter;
	
	@Override
    public final void onSuccess(int statusCode, String message, Object data) {
		adapter.notifyDataSetChanged();
    }

	@Override
    public final void onFailure(int accountId, String message, Object resultObj) {}

}
