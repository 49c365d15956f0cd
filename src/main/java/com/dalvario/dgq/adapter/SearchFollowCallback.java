/*
 * Finishes a follow request started from a search row. Success sets the entry's follow flag to 1
 * whatever the response code, and failure sets it back to 0 to undo the listener's early flip.
 * Both paths hide the row's spinner and refresh the list so the icon is redrawn. A blacklist
 * failure also shows a toast.
 */
package com.dalvario.dgq.adapter;

import android.view.View;

import com.dalvario.dgq.entity.SearchOrInviteInfo;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

final class SearchFollowCallback implements ResponseListener {
	final SearchAdapter adapter;
	final SearchOrInviteInfo info;
	final SearchAdapter.SearchViewHolder holder;

	SearchFollowCallback(SearchAdapter adapter , SearchOrInviteInfo info , SearchAdapter.SearchViewHolder holder) {
		this.adapter = adapter;
		this.info = info;
		this.holder = holder;
	}

	@Override
	public final void onSuccess(int responseCode, final String values, Object obj) {
		info.setIsFollow(1);
		holder.attentionProgress.setVisibility(View.GONE);

		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onFailure(int responseCode, String values, Object obj) {
		info.setIsFollow(0);
		holder.attentionProgress.setVisibility(View.GONE);
		if (values.equals("你已经被加入黑名单!")) {
			BaseApp.showToast("你已被TA加入黑名单!");
		}

		adapter.notifyDataSetChanged();
	}
}
