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

	/**
	 * Index 0 confirms and may open the deduction editor; index 1 does nothing.
	 */
	public final void onDialogAction(int index) {
		switch (index) {
			case 0:
				activity.prefs.put("is_first_com", false);
				String string = activity.dbHelper.getMonthDateRange(0);
				String month = "";
				if (string != null) {
					// Keeps the first seven characters, the yyyy-MM prefix. A null string leaves
					// month empty, and a shorter string throws.
					month = string.substring(0, 7);
				}
				String originalMonth = month;
				activity.dbHelper.ensureMonthlySummary(originalMonth);

				String com = "ded_compassionate_leave";
				activity.dbHelper.updateItemChecked(1, com, originalMonth);

				Intent intent = new Intent();
				new DedAdd();
				DedAdd dedAdd = activity.dbHelper.getCompassionateLeaveDeduction(originalMonth);
				// The editor opens only when the month's deduction row is this item; otherwise the
				// click ends silently.
				if (dedAdd.item.equalsIgnoreCase(com)) {
					float daItem_value = dedAdd.item_value;
					String daItem_name = dedAdd.item_name;
					String daItem = dedAdd.item;

					intent.putExtra("txt", "deduction");
					intent.putExtra("item_value", daItem_value);
					intent.putExtra("position", 0);
					intent.putExtra("item_name", daItem_name);
					intent.putExtra("item", daItem);
					intent.putExtra("month", originalMonth);
					intent.putExtra("m_str", string);
					intent.putExtra("account_book", "1");
					Class<DataSummaryShiftValuesActivity> targetClass = DataSummaryShiftValuesActivity.class;
					intent.setClass(activity, targetClass);
					activity.startActivity(intent);
				}
				return;
			case 1:
				return;
		}
	}
}
