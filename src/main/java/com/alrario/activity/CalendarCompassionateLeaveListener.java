/*
 * Handles the two choices of a compassionate-leave confirm dialog. Choice 0 clears the
 * is_first_com flag and marks the ded_compassionate_leave item as checked for the month. When the
 * fetched deduction is that item, it opens DataSummaryShiftValuesActivity with the deduction's
 * values. Choice 1 and any other index do nothing.
 */
package com.alrario.activity;

import android.content.Intent;

import com.dalvario.dgq.widget.ConfirmDialog;
import com.alrario.gai.entity.DedAdd;

final class CalendarCompassionateLeaveListener implements ConfirmDialog.ActionSheetListener {

	final SalaryInDetailCalendarActivity activity;

	CalendarCompassionateLeaveListener(SalaryInDetailCalendarActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onDialogAction(int index) {
		switch (index) {
			case 0:
				activity.prefs.put("is_first_com", false);
				// The first seven characters of the range for offset 0 become the month key; a
				// null range leaves the key empty, and the empty key is still used below.
				String string = activity.dbHelper.getMonthDateRange(0);
				String month = "";
				if (string != null) {
					month = string.substring(0, 7);
				}
				// This runs before the item is marked checked for the same month key.
				activity.dbHelper.ensureMonthlySummary(month);

				String com = "ded_compassionate_leave";
				activity.dbHelper.updateItemChecked(1, com, month);

				Intent intent = new Intent();
				DedAdd dedAdd = activity.dbHelper.getCompassionateLeaveDeduction(month);
				// The screen opens only if the fetched item equals the compassionate-leave key,
				// ignoring case.
				if (dedAdd.item.equalsIgnoreCase(com)) {
					intent.putExtra("txt", "deduction");
					intent.putExtra("item_value", dedAdd.item_value);
					// position is always 0 and account_book is always "1"; m_str carries the full
					// range string, not the cut month.
					intent.putExtra("position", 0);
					intent.putExtra("item_name", dedAdd.item_name);
					intent.putExtra("item", dedAdd.item);
					intent.putExtra("month", month);
					intent.putExtra("m_str", string);
					intent.putExtra("account_book", "1");
					intent.setClass(activity, DataSummaryShiftValuesActivity.class);
					activity.startActivity(intent);
				}
				return;
			case 1:
				return;
		}
	}
}
