/*
 * On a status-0 listen reply, increments the post's listen count, writes it into the row and
 * refreshes the list. Other outcomes do nothing.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.entity.PostDanymic;
import com.dalvario.dgq.net.ResponseListener;

final class ListenCountCallback implements ResponseListener {
	final DynamicListAdapter.ViewHolder holder;
	final PostDanymic postData;
	final DynamicListAdapter adapter;

	ListenCountCallback(DynamicListAdapter adapter, PostDanymic postData,
			DynamicListAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.postData = postData;
		this.holder = holder;
	}

	@Override
	public final void onSuccess(int status, String msg, Object data) {
		switch (status) {
		default:
			break;
		case 0:
				this.postData.music_listen += 1;
				// For example, a count of 4 becomes 5, and the label shows 5 followed by the
				// listened suffix.
				this.holder.musicListenText.setText(
						this.postData.music_listen + "人听过");
				this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onFailure(int status, String msg, Object data) {
	}
}
