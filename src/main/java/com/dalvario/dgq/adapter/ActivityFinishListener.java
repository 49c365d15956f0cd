/*
 * Click handler that finishes the SearchTopicAllActivity it was built with, whichever view was
 * clicked.
 */
package com.dalvario.dgq.adapter;

import android.view.View;

final class ActivityFinishListener implements View.OnClickListener {

	final SearchTopicAllActivity activity;
	
	ActivityFinishListener(SearchTopicAllActivity activ) {
		this.activity = activ;
	}
	


	public final void onClick(View v) {
		activity.finish();
	}
}
