/*
 * Handles unfollow replies the way SearchFollowCallback handles follow replies. Success keeps the
 * follow flag at 0, and failure restores it to 1, because the listener cleared it before sending.
 * Both paths hide the spinner and call notifyDataSetChanged so getView redraws the icon from the
 * flag.
 */
package com.dalvario.dgq.adapter;

import android.view.View;

import com.dalvario.dgq.entity.SearchOrInviteInfo;
import com.dalvario.dgq.net.ResponseListener;

final class SearchUnfollowCallback implements ResponseListener {
	final SearchAdapter adapter;
	final SearchAdapter.SearchViewHolder holder;
	final SearchOrInviteInfo info;

	SearchUnfollowCallback(SearchAdapter adapter , SearchAdapter.SearchViewHolder holder, SearchOrInviteInfo info) {
		this.adapter = adapter;
		this.holder = holder;
		this.info = info;
	}

	@Override
	public final void onSuccess(int responseCode, final String values, Object obj) {
		holder.attentionProgress.setVisibility(View.GONE);
		info.setIsFollow(0);
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onFailure(int responseCode, String values, Object obj) {
		info.setIsFollow(1);
		holder.attentionProgress.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
	}
}
