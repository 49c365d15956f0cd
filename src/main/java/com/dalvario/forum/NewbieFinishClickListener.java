/*
 * Closes the NewbieActivity screen whenever the view this listener is attached to is clicked.
 */
package com.dalvario.forum;

import android.view.View;

final class NewbieFinishClickListener implements View.OnClickListener {
	
	final NewbieActivity activity;

	NewbieFinishClickListener(NewbieActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
