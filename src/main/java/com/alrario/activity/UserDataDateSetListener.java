/*
 * Checks a date picked in DateSelectDialog against today and, if it is not in the future, writes
 * it as year-month-day text. The text is written to fromWhenText and copied to startDate, the data
 * is marked as changed, and fromWhenBg turns white. activity.calendar is replaced with the current
 * time on every call. month arrives zero-based, like Calendar.MONTH.
 */
package com.alrario.activity;

import android.widget.Toast;

import com.dalvario.dgq.view.DateSelectDialog;

import java.util.Calendar;

final class UserDataDateSetListener implements DateSelectDialog.DateSetListener {
	
	final userDataSetActivity activity;
	
	UserDataDateSetListener(userDataSetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDateSet(int year, int month, int day) {
		activity.calendar = Calendar.getInstance();
		int calYear = activity.calendar.get(Calendar.YEAR);
		int calMonth = activity.calendar.get(Calendar.MONTH);
		int calDay = activity.calendar.get(Calendar.DAY_OF_MONTH);
		// Only a date after today is refused, with a toast that changes nothing else; today itself
		// is accepted. For example, a picked month one above calMonth in the same year is refused.
		if ((calYear < year)
			|| ((calYear == year) && (calMonth < month))
			|| ((calYear == year) && (calMonth == month) && (calDay < day))) {
			Toast.makeText(activity.activityContext, R.string.txt_date_invalid, Toast.LENGTH_SHORT)
				.show();
		} else {
			// month + 1 turns the zero-based month into a calendar month, and both month and day
			// get a 0 prefix when below 10, so every date has two-digit parts.
			if (month + 1 < 10) {
				if (day < 10) {
					activity.fromWhenText.setText("" + year + "-0"
						+ (month + 1) + "-0" + day);
				} else {
					activity.fromWhenText.setText("" + year + "-0"
						+ (month + 1) + "-" + day);
				}
			} else {
				if (day < 10) {
					activity.fromWhenText.setText("" + year + "-" + (month + 1)
						+ "-0" + day);
				} else {
					activity.fromWhenText.setText("" + year + "-" + (month + 1)
						+ "-" + day);
				}
			}
			userDataSetActivity.markDataChanged(activity);
			// startDate is read back from the view, so it holds exactly the padded text shown.
			activity.startDate = activity.fromWhenText.getText().toString();
			activity.fromWhenBg.setBackgroundColor(activity.getResources().getColor(R.color.white));
		}
	}
}
