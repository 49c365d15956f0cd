/*
 * Closes the screen, returning result code 200 only when activity.status is 200; otherwise no
 * result is set.
 */
package com.dalvario.forum;

import android.view.View;

final class NewRevCloseClickListener implements View.OnClickListener {

	final New_Rev activity;

	NewRevCloseClickListener(New_Rev activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.status == 200) {
			activity.setResult(200);
		}
		activity.finish();
	}
}
