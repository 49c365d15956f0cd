/*
 * Serves three message codes for the salary detail screen. Code 100 reverses the sort of
 * currentList and refreshes currentCalendar. Code 101, posted once content loading finishes, binds
 * the holiday and overtime lists to their CCalender views and chooses currentList. Code 102
 * performs a tap on row arg1 of the overtime list. The fields enabled, currentList and
 * currentCalendar are shared with the activity, so code 100 acts on whichever list was last
 * assigned to currentList.
 */
package com.alrario.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.util.Collections;

final class SalaryInDetailHandler extends Handler {

	final SalaryInDetailActivity activity;

	SalaryInDetailHandler(SalaryInDetailActivity activity) {
		// With no Looper given, the handler uses the Looper of the thread that builds it, so posts
		// from SalaryInDetailContentInitThread are handled on that thread.
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		int what = msg.what;
		switch (what) {
			case 100:
				// Flip the sort order of the current list
				if (activity.currentList.size() > 0) {
					// On an empty list the flag is not flipped, so the next sort starts from the
					// same direction.
					activity.enabled = !activity.enabled;
					// The comparator receives the flipped flag, so each press alternates the
					// order; the view is reset before the list is refreshed.
					Collections.sort(activity.currentList, new ItemOrderComparator(activity.enabled));
					activity.currentCalendar.reset();
					activity.currentCalendar.refreshList();
				}
				break;
			case 101:
				// Data is loaded: bind both lists
				activity.holidayCalendar.bindData(activity.activityContext, activity.holidayList, activity.salaryDbManager, 2);
				activity.overtimeCalendar.bindData(activity.activityContext, activity.overtimeList, activity.salaryDbManager, 1);
				activity.overtimeCalendar.refreshList();
				activity.holidayCalendar.refreshList();
				// Sort messages act on the list of the tab on show.
				activity.currentList = activity.currentCalendar == activity.holidayCalendar
						? activity.holidayList : activity.overtimeList;
				Log.i("zhy", "dataList0.notifyChanged();");
				break;
			case 102:
				// Click and select the row given in arg1
				int position = msg.arg1;
				CCalender overtimeCalendar = activity.overtimeCalendar;
				// getView with null arguments builds a fresh row view only to pass to
				// performItemClick.
				View itemView = overtimeCalendar.listView.getAdapter().getView(position, null, null);
				long itemId = overtimeCalendar.listView.getAdapter().getItemId(position);

				overtimeCalendar.listView.performItemClick(itemView, position, itemId);
				// setSelection runs after the click, so the tapped row is also brought into view.
				overtimeCalendar.listView.setSelection(position);
				return;
		}
	}
}
