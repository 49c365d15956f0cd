/*
 * Closes the more-options dialog if it is showing, then asks the adapter to show the report dialog
 * for the position and post captured at construction.
 */
package com.dalvario.dgq.adapter;

import android.view.View;

import com.dalvario.dgq.entity.PostDanymic;

final class ItemClickListener implements View.OnClickListener {
	final int position;
	final PostDanymic postData;
	final DynamicListAdapter adapter;

	ItemClickListener(DynamicListAdapter adapter, int position,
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
		this.adapter.showReportDialog(this.position, this.postData);
	}
}
