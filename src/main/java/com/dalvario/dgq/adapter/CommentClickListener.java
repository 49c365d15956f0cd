/*
 * Closes the adapter's more-options dialog if it is open, then asks the adapter to shield this
 * post.
 */
package com.dalvario.dgq.adapter;

import android.view.View;

import com.dalvario.dgq.entity.PostDanymic;

final class CommentClickListener implements View.OnClickListener {
	final int position;
	final PostDanymic postData;
	final DynamicListAdapter adapter;

	CommentClickListener(DynamicListAdapter adapter, int position,
			PostDanymic postData) {
		this.adapter = adapter;
		this.position = position;
		this.postData = postData;
	}

	@Override
	public final void onClick(View view) {
		if ((this.adapter.moreDialog != null)
				&& (this.adapter.moreDialog.isShowing())) {
			this.adapter.moreDialog.cancel();
		}
		if ((this.adapter.moreDialog != null)
				&& (this.adapter.moreDialog.isShowing())) {
			this.adapter.moreDialog.cancel();
		}
		// Position and thread id are fixed at construction, so they describe the row as it was
		// when the listener was bound.
		this.adapter.shieldPost(this.position, this.postData.thid);
	}
}
