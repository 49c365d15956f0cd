/*
 * Turns hours keypad presses into edits of hoursEdit; on confirm it hides the keypad, converts the
 * entered hours to minutes and stores them with dataHelper.setMonthOtMins for recordId and
 * overtimeType. MinutesTouchListener sets the shared hoursTouched flag, so the first non-confirm
 * key after a touch clears the field. Each press ends by moving the caret to the end of the text.
 */
package com.alrario.activity;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

final class MinutesKeyClickListener implements View.OnClickListener {
	final DataSummaryOvertimeActivity activity;
	
	MinutesKeyClickListener(DataSummaryOvertimeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		String key = activity.hoursKeyboard.getKeyValue(v.getId());
		if (activity.hoursTouched) {
			activity.hoursTouched = false;
			if (!key.contains("confirm")) {
				activity.hoursEdit.setText("");
			}
		}
		String amount = activity.hoursEdit.getText().toString().trim();
		if(key.contains("confirm")){
			activity.hoursEdit.setText(amount);
			activity.hoursKeyboard.setVisibility(View.GONE);
			
			if (amount.equalsIgnoreCase("")) {
				amount = "0.0";
			}
			float mins = Float.parseFloat(amount);
			// Hours become minutes, so an entry of "1.5" is stored as 90.
			mins = 60 * mins;
			activity.dataHelper.setMonthOtMins(activity.recordId, mins, activity.overtimeType);

		} else if (key.contains("clear")) {
			activity.hoursEdit.setText("");
		}else if (key.contains("del")) {
			// Deleting on an empty field does nothing, which avoids calling substring(0, -1).
			if (!amount.equalsIgnoreCase("")) {
				amount = amount.substring(0, amount.length() - 1);
				activity.hoursEdit.setText(amount);
			}
		} else {
			if (key.contains(".")) {
				if (!amount.equalsIgnoreCase("") && !amount.contains(".")) {
					amount = amount + ".";
					activity.hoursEdit.setText(amount);
					activity.hoursEdit.setSelection(amount.length());
				}
			} else {
				int cursorPos = activity.hoursEdit.getSelectionStart();
				if (cursorPos <= 0) {
					amount = "";
				}

				// A zero without a trailing dot is discarded so leading zeros cannot pile up: "0"
				// then "3" gives "3", while "0." then "3" gives "0.3".
				if (amount.length() != 0) {
					if (!amount.endsWith(".") && Float.valueOf(amount).floatValue() == 0) {
						amount = "";
					}
				}			
				
				int dotPos = amount.indexOf(".");
				// Allow at most five integer digits and two decimal places
				if (dotPos < 0 || dotPos + 3 > amount.length()) {
					// Five digits with no dot end entry, so "12345" ignores a sixth digit; the dot
					// key is still handled by the branch above.
					if (dotPos < 0 && amount.length() > 4) {
						return;
					} else if (dotPos > 5) {
						return;
					}

					amount = amount + key;
					if (amount.matches("^[0-9]+\\.{0,1}[0-9]{0,2}$")) {
						activity.hoursEdit.setText(amount);
						activity.hoursEdit.setSelection(amount.length());
					}
				}
			}
		}
		final CharSequence charSequence = activity.hoursEdit.getText();
		if ((charSequence instanceof Spannable)) {
			Spannable spanText = (Spannable) charSequence;
			Selection.setSelection(spanText, charSequence.length());
		}
	}
}
