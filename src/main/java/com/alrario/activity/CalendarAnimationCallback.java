/*
 * Toggles one slide-out panel per list row: a tap collapses whichever panel is open, otherwise it
 * slides out the tapped row's key_board_panel. The open state lives in the CCalender fields
 * openIndex and expandedView, which change together; openIndex -1 means nothing is open.
 */
package com.alrario.activity;

import android.util.Log;
import android.view.View;

import com.alrario.gai.keboard.widget.SlideAnimation;

final class CalendarAnimationCallback implements WorkShiftAdapter.ItemActionListener {

	final CCalender calendar;

	CalendarAnimationCallback(CCalender calendar) {
		super();
		this.calendar = calendar;
	}

	public final void onRowTapped(View row, final int pos) {
		Log.i("zhy", "ckickCallBack.startAnim in startAnim pos === " + pos);
		int keyBoardPanelId = R.id.key_board_panel;
		final View panel = row.findViewById(keyBoardPanelId);

		// While a panel is open, any tap only collapses it; the tapped row is expanded only by a
		// later tap.
		if (calendar.openIndex >= 0) {
			// A panel is already open: collapse it
			calendar.expandedView.startAnimation(new SlideAnimation(calendar.expandedView, 300));
			calendar.expandedView = null;
			calendar.openIndex = -1;

		} else {
			SlideAnimation anim = new SlideAnimation(panel, 300);
			// The listener gets this callback and the row position, so it can reach the same
			// CCalender state.
			anim.setListener(new ListSelectCallback(this, pos));

			panel.startAnimation(anim);
			calendar.expandedView = panel;
			calendar.openIndex = pos;
		}
	}

	public final void onExpanded() {
		// Zero still counts as open, because onRowTapped tests openIndex >= 0.
		calendar.openIndex = 0;
	}
}
