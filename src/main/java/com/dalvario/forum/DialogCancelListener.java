/*
 * Closes the activity's city dialog when its cancel button is clicked.
 */
package com.dalvario.forum;

import android.view.View;

final class DialogCancelListener implements
		View.OnClickListener {
	final SetIEditorialTwoActivity activity;

	DialogCancelListener(SetIEditorialTwoActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.cityDialog.cancel();
	}
}
