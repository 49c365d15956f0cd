/*
 * Closes the more-options dialog if it is showing, then has the adapter toggle the follow state of
 * the bound post; no detail screen is opened here.
 */
package com.dalvario.dgq.adapter;

import android.view.View;

import com.dalvario.dgq.entity.PostDanymic;

final class DetailClickListener implements View.OnClickListener {
	final PostDanymic postData;
	final DynamicListAdapter adapter;

	DetailClickListener(DynamicListAdapter adapter, PostDanymic postData) {
		this.adapter = adapter;
		this.postData = postData;
	}

	@Override
	public final void onClick(View view) {
		if ((this.adapter.moreDialog != null)
				&& (this.adapter.moreDialog.isShowing())) {
			this.adapter.moreDialog.cancel();
		}
		this.adapter.toggleFollow(this.postData);
	}
}
