/*
 * On confirm, copies the reason chosen on the wheel into reasonText and closes the reason popup.
 */
package com.dalvario.forum;

import android.view.View;

final class CancelRecomConfirmClickListener implements View.OnClickListener {

	final CancleRecomProActivity activity;

	CancelRecomConfirmClickListener(CancleRecomProActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With no reason chosen (null or empty), the second item of reasonItems is shown. This
		// needs reasonItems to hold at least two entries.
		if (activity.reason == null || activity.reason.equals("")) {
			activity.reasonText.setText(activity.reasonItems.get(1));
		} else {
			activity.reasonText.setText(activity.reason);
		}
		// The popup is cleared only when it exists and is showing.
		if (activity.popup != null) {
			if (activity.popup.isShowing()) {
				activity.popup.dismiss();
				CancleRecomProActivity.clearPopup(activity);
			}
		}
	}
}
