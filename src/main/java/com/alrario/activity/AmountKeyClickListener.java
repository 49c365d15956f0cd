/*
 * Turns amount keypad presses into edits of amountEdit; on confirm it hides the keypad and stores
 * the number through dataHelper.setMonthOt for recordId. AmountTouchListener sets the shared
 * amountTouched flag, so the first key after a touch starts a fresh entry. Each press reads the
 * trimmed text, applies one key and writes it back.
 */
package com.alrario.activity;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

final class AmountKeyClickListener implements View.OnClickListener {
	final DataSummaryOvertimeActivity activity;
	
	AmountKeyClickListener(DataSummaryOvertimeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		String key = activity.amountKeyboard.getKeyValue(v.getId());
		// Clearing here makes new input replace the old value, while confirm skips the clear so
		// the value already shown is the one stored.
		if (activity.amountTouched) {
			activity.amountTouched = false;
			if (!key.contains("confirm")) {
				activity.amountEdit.setText("");
			}
		}
		String amount = activity.amountEdit.getText().toString().trim();
		if (key.contains("confirm")) {
			activity.amountEdit.setText(amount);
			activity.amountKeyboard.setVisibility(View.GONE);
			
			// Empty input becomes zero, because Float.parseFloat throws on an empty string.
			if (amount.equalsIgnoreCase("")) {
				amount = "0.0";
			}
			activity.dataHelper.setMonthOt(activity.recordId,
					Float.parseFloat(amount));
		} else if (key.contains("clear")) {
			activity.amountEdit.setText("");
		} else if (key.contains("del")) {
			if (!amount.equalsIgnoreCase("")) {
				amount = amount.substring(0, amount.length() - 1);
				activity.amountEdit.setText(amount);
			}
		} else {
			if (key.contains(".")) {
				if (!amount.equalsIgnoreCase("") && !amount.contains(".")) {
					amount = amount + ".";
					activity.amountEdit.setText(amount);
					activity.amountEdit.setSelection(amount.length());
				}
			} else {
				int cursorPos = activity.amountEdit.getSelectionStart();
				// A caret at the start, or no selection at all, discards the text, so the digit
				// starts a new value.
				if (cursorPos <= 0) {
					amount = "";
				}

				if (amount.length() != 0) {
					if (Float.valueOf(amount).floatValue() == 0 && !amount.endsWith(".")) {
						amount = "";
					}
				}
				
				int dotPos = amount.indexOf(".");
				// Allow at most five integer digits and two decimal places
				if (dotPos < 0 || dotPos + 3 > amount.length()) {
					if (dotPos < 0 && amount.length() > 4) {
						return;
					} else if (dotPos > 5) {
						return;
					}

					amount = amount + key;
					if (amount.matches("^[0-9]+\\.{0,1}[0-9]{0,2}$")) {
						activity.amountEdit.setText(amount);
						activity.amountEdit.setSelection(amount.length());
					}
				}
			}
		}
		// Leaves the caret after the last character, whichever key was pressed.
		final CharSequence charSequence = activity.amountEdit.getText();
		if ((charSequence instanceof Spannable)) {
			Spannable spanText = (Spannable) charSequence;
			Selection.setSelection(spanText, charSequence.length());
		}
	}
}
