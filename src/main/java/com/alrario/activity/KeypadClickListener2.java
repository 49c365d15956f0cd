/*
 * Handles each key of the salary keypad on userDataSetActivity. While the hourly item is selected,
 * keys go to handleKeyInput for perHourText. Otherwise the key edits the monthly salary string
 * salaryInput, which is mirrored in basicSalaryText, and confirm parses it into basicSalary, shows
 * the result layouts and hides the keypad. Unless a digit is refused early, the integer part of
 * salaryInput is then divided by 21.75 and by 8 to give an hourly rate, which feeds
 * updateOvertimePay and perHourText.
 */
package com.alrario.activity;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

import com.alrario.gai.util.NumberRounder;

final class KeypadClickListener2 implements View.OnClickListener {

	final userDataSetActivity activity;

	KeypadClickListener2(userDataSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Key strings are matched with contains, in the order confirm, clear, del and "."; any
		// other key is treated as a digit.
		String charText = activity.keyBoard.getKeyValue(view.getId());
		if (activity.isHourSalaryItemClicked) {
			userDataSetActivity.handleKeyInput(activity, charText, activity.perHourText);
		} else {
			// The first key after opening starts a fresh entry, except confirm and del, which act
			// on the shown value. Otherwise editing continues from the field's current text.
			if (activity.firstInput) {
				activity.salaryInput = (charText.contains("confirm") || charText.contains("del"))
						? activity.basicSalaryText.getText().toString().trim() : "";
				userDataSetActivity.clearFirstInput(activity);
			} else {
				activity.salaryInput = activity.basicSalaryText.getText().toString().trim();
			}
			if (charText.contains("confirm")) {
				// A trailing dot gets a 0 so that parseFloat sees a full decimal, so "12." becomes
				// "12.0". With no dot, indexOf is -1 and the test becomes length == 0, so an empty
				// entry becomes "0" and parses to 0.
				if (activity.salaryInput.length() == (activity.salaryInput
					.indexOf(".") + 1)) {
					activity.salaryInput = activity.salaryInput + "0";
				}
				activity.basicSalary = Float.parseFloat(activity.salaryInput);
				activity.changeFromWhenLayout.setVisibility(View.VISIBLE);
				activity.tipIcon1.setVisibility(View.VISIBLE);

				activity.keyBoard.setVisibility(View.INVISIBLE);
				activity.hintText.setVisibility(View.VISIBLE);
				activity.tipIcon2.setVisibility(View.VISIBLE);

				activity.salaryDisplayLayout.setVisibility(View.VISIBLE);
				activity.salaryDisplayBg.setVisibility(View.VISIBLE);
				activity.hourLayout.setVisibility(View.VISIBLE);
				userDataSetActivity.markDataChanged(activity);
				// payType 0 shows the next button. Otherwise changeFromWhenLayout is visible only when
				// payMode is "1".
				if (activity.payType == 0) {
					activity.nextButton.setVisibility(View.VISIBLE);
				} else {
					if (activity.payMode.equalsIgnoreCase("1")) {
						activity.changeFromWhenLayout.setVisibility(View.VISIBLE);
					} else {
						activity.changeFromWhenLayout.setVisibility(View.INVISIBLE);
					}
					// With a non-zero payType, confirm goes straight on to the date picker instead
					// of the next button.
					activity.showDatePicker();
				}
			} else if (charText.contains("clear")) {
				activity.basicSalaryText.setText("");
				activity.basicSalary = 0;
				activity.salaryInput = "";
			} else if (charText.contains("del")) {
				// del on an empty entry is ignored, so substring never gets a negative end.
				if (!activity.salaryInput.equalsIgnoreCase("")) {
					activity.salaryInput = activity.salaryInput.substring(
							0, activity.salaryInput.length() - 1);
					activity.basicSalaryText.setText(activity.salaryInput);
				}
			} else if (charText.contains(".")) {
				// A dot is accepted only after at least one digit and only once per entry.
				if (!activity.salaryInput.equalsIgnoreCase("")
					&& (!activity.salaryInput.contains("."))) {
					activity.salaryInput = activity.salaryInput + ".";
					activity.basicSalaryText.setText(activity.salaryInput);
				}
			} else {
				// A 0 is refused as the first character, so typed entries cannot start with zero.
				if (charText.equalsIgnoreCase("0")
						&& (activity.salaryInput.length() == 0)) {
					return;
				}
				int dotPos = activity.salaryInput.indexOf(".");
				// Digits are only accepted while fewer than two decimals are entered
				if ((dotPos < 0)
						|| (dotPos + 3 > activity.salaryInput.length())) {
					// Without a dot the integer part is capped at five digits: once the length is
					// 5, a further digit is refused.
					if ((dotPos < 0)
							&& (activity.salaryInput.length() > 4)) {
						return;
					}
					// A dot past index 5 means more than five digits before it, for example in
					// text taken from the field, and the digit is refused.
					if (dotPos > 5) {
						return;
					}

					activity.salaryInput = activity.salaryInput + charText;
					// Plain integers without a leading zero pass as they are; anything else has
					// its leading zeros stripped, so "05" becomes "5".
					if (activity.salaryInput.matches("^[1-9]\\d*$")) {
						activity.basicSalaryText.setText(activity.salaryInput);
					} else {
						activity.salaryInput = activity.salaryInput.replaceAll(
								"^(0+)", "");
						activity.basicSalaryText.setText(activity.salaryInput);
					}
				}
			}
			String monthSalary = "";
			// Only the part before the dot feeds the hourly rate, so "5000.5" is computed as 5000.
			if (activity.salaryInput.indexOf(".") > 0) {
				monthSalary = activity.salaryInput.substring(0,
						activity.salaryInput.indexOf("."));
			} else {
				monthSalary = activity.salaryInput;
			}
			String hourSalary = "0";
			if (!monthSalary.equalsIgnoreCase("")) {
				// Example: 5000 / 21.75 = 229.885..., and / 8 = 28.7356..., which is also the
				// value held as text in hourSalary.
				activity.hourlyInput = Float.valueOf(monthSalary.trim()) / 21.75f / 8f;
				hourSalary = Float.toString(Float.valueOf(monthSalary.trim())
						.floatValue() / 21.75F / 8.0F);
			} else {
				activity.hourlyInput = 0;
			}
			userDataSetActivity.markDataChanged(activity);
			if (hourSalary.equalsIgnoreCase("")) {
				activity.updateOvertimePay(Float.valueOf("0").floatValue());
			} else {
				activity.updateOvertimePay(Float.valueOf(hourSalary).floatValue());
			}

			// perHourText shows the rounded string, while hourlyInput keeps the unrounded float.
			activity.perHourText.setText(NumberRounder.roundToString(hourSalary));

			// setText moves the cursor, so the selection is put back at the end to keep typing
			// after the last character.
			CharSequence etext = activity.basicSalaryText.getText();
			if ((etext instanceof Spannable)) {
				Selection.setSelection((Spannable) etext, etext.length());
			}
		}
	}
}
