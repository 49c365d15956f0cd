/*
 * Checks a birth date picked in a DatePickerDialog and, if it passes, stores year, month and day
 * on SetIEditorialTwoActivity. It updates completeness and shows the date in the birthday text.
 */
package com.dalvario.forum;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.widget.DatePicker;

import com.dalvario.dgq.util.DateFormatUtil;

final class BirthdayPickListener implements
		DatePickerDialog.OnDateSetListener {
	final SetIEditorialTwoActivity activity;

	BirthdayPickListener(SetIEditorialTwoActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onDateSet(DatePicker picker, int year,
			int month, int day) {
		// Age uses whole years only: a difference of 12 is rejected, 13 through 99 are accepted,
		// and 100 is rejected.
		int age = Integer.parseInt(DateFormatUtil.currentYear()) - year;
		if (age > 12 && age < 100) {
			this.activity.birthYear = year;
			// DatePicker months start at 0, so January arrives as 0 and is stored as 1.
			this.activity.birthMonth = (month + 1);
			this.activity.birthDay = day;
			// The old label text is passed before it is overwritten below.
			this.activity.updateCompleteness(this.activity.birthdayText
					.getText().toString());
			this.activity.birthdayText.setTextColor(Color
					.parseColor("#444444"));
			this.activity.birthdayText.setText(this.activity.birthYear
					+ "年" + this.activity.birthMonth + "月"
					+ this.activity.birthDay + "日");
		} else {
			this.activity.showShortToast("设置的年龄应在12岁到100岁之间，您的设置不符合要求，请重置！");
		}
	}
}
