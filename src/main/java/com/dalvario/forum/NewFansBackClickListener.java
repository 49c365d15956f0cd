/*
 * Finishes the new-fans activity on any click of the view this listener is attached to.
 */
package com.dalvario.forum;

import android.view.View;

final class NewFansBackClickListener implements View.OnClickListener {

	final NewFansActivity activity;

	NewFansBackClickListener(final NewFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.finish();
	}

}
