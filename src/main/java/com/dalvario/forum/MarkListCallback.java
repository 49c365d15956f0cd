/*
 * Passes mark-list responses to GiveMeMarkLIsitActivity.showMarks, together with the list and
 * refresh or load-more type given at construction. It also stops the XListView's spinners and
 * gates pull-to-load. Only onSuccessData advances the activity's page counter.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;

import java.util.List;

final class MarkListCallback implements ObjectResponseListener {
	final GiveMeMarkLIsitActivity activity;


	MarkListCallback(GiveMeMarkLIsitActivity giveMeMarkLIsitActivity,List marks,ListenerType type) {
		this.activity = giveMeMarkLIsitActivity;
		// marks is the list shared with showMarks on every call, not a copy made here.
		this.marks = marks;
		this.type = type;
	}


	/**
	 * Shows the server's marks (after any cached copy onSuccessData showed), ends both the refresh
	 * and load-more spinners whichever one started, then allows paging again.
	 */
	@Override
	public final void onSuccess(int code, String msg,Object data) {
		GiveMeMarkLIsitActivity.showMarks(this.activity, this.marks, data, this.type);
		this.activity.markListView.stopRefresh();
		this.activity.markListView.stopLoadMore();
		this.activity.markListView.setPullLoadEnable(true);
	}

	@Override
	public final void onFailure(int code, String msg,Object data) {
		// Both spinners are stopped because this callback does not record whether a refresh or a
		// load-more started it.
		this.activity.markListView.stopRefresh();
		this.activity.markListView.stopLoadMore();
		// Pull-to-load stays off after a failure until a later success or onFailureData turns it
		// back on.
		this.activity.markListView.setPullLoadEnable(false);
	}

	@Override
	public final void onSuccessData(Object data) {
		// The page counter moves by one before the data is shown. For example, page 1 becomes 2.
		this.activity.page += 1;
		GiveMeMarkLIsitActivity.showMarks(this.activity, this.marks,data, this.type);
	}

	@Override
	public final void onFailureData(Object data) {
		// Failure-side data is still shown, and pull-to-load is re-enabled.
		this.activity.markListView.setPullLoadEnable(true);
		GiveMeMarkLIsitActivity.showMarks(this.activity, this.marks,data, this.type);
	}

	final List marks;
	final ListenerType type;

}
