/*
 * Records the text under the wheel as the current reason on each change, for the confirm listener
 * to use.
 */
package com.dalvario.forum;

import com.dalvario.dgq.view.WheelView;

final class CancelRecomWheelListener extends WheelView.WheelChangeListener {
	final CancleRecomProActivity activity;

	CancelRecomWheelListener(CancleRecomProActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onWheelChanged(int type, String currentText) {

		activity.reason = currentText;
		// The reason is stored before the superclass handling runs.
		super.onWheelChanged(type, currentText);
	}
}
