/*
 * Click handler that dismisses CompanyListActivity's bind popup if it exists and is showing.
 * Unlike the back-key and touch handlers, it does not call clearBindPopup.
 */
package com.dalvario.forum;

import android.view.View;

final class DismissDialogClickListener implements
		android.view.View.OnClickListener {
	final com.dalvario.forum.CompanyListActivity activity;

	DismissDialogClickListener(
			com.dalvario.forum.CompanyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ((activity.bindPopup != null)
				&& (activity.bindPopup.isShowing()))
			activity.bindPopup.dismiss();
	}

}
