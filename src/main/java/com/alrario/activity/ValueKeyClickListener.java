/*
 * Handles keypad presses for valueEdit in DataSummarySetValuesActivity, building a decimal string
 * and, on confirm, saving it according to valueType and closing the activity. Subsidies and
 * deductions are saved as a float under itemKey with setColumnValue; social security and housing
 * fund receive the text itself; any other valueType saves nothing but still finishes. Every save
 * also passes month and accountBook. Unlike the other keypads there is no touched flag, so a touch
 * never clears the field.
 */
package com.alrario.activity;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

final class ValueKeyClickListener implements View.OnClickListener {
	final DataSummarySetValuesActivity activity;
	
	ValueKeyClickListener(DataSummarySetValuesActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		String key = activity.keyboard.getKeyValue(v.getId());
		String value = activity.valueEdit.getText().toString().trim();
		if (key.contains("confirm")) {
			activity.valueEdit.setText(value);
			activity.keyboard.setVisibility(View.INVISIBLE);
			
			// Empty input becomes "0.0": parseFloat needs a number, and the social and housing
			// setters receive this text as it is.
			if (value.equalsIgnoreCase("")) {
				value = "0.0";
			}

			if (activity.valueType.equalsIgnoreCase("subsidies")
					|| activity.valueType.equalsIgnoreCase("deduction")) {
				float amount = Float.parseFloat(value);
				activity.dataHelper.setColumnValue(
						activity.itemKey, amount, activity.month, activity.accountBook);
			} else if (activity.valueType.equalsIgnoreCase("social")) {
				activity.dataHelper.setSocialSecurity(value,
						activity.month, activity.accountBook);
			} else if (activity.valueType.equalsIgnoreCase("housing")) {
				activity.dataHelper.setHousingFund(value,
						activity.month, activity.accountBook);
			}
			// Runs after any valueType, including ones that matched no branch.
			activity.finish();
			
		} else if (key.contains("clear")) {
			activity.valueEdit.setText("");
		} else if (key.contains("del")) {
			if (!value.equalsIgnoreCase("")) {
				value = value.substring(0, value.length() - 1);
				activity.valueEdit.setText(value);
				// Unlike the other keypads, deleting here also moves the caret back to the end.
				activity.valueEdit.setSelection(value.length());
			}
		} else {
			if (key.contains(".")) {
				if (!value.equalsIgnoreCase("") && !value.contains(".")) {
					value = value + ".";
					activity.valueEdit.setText(value);
					activity.setCursorPosition(value.length());
				}
			} else {
				// The position comes from the activity; if it is at the start or below, the text
				// is dropped and the digit begins a new value.
				int cursorPos = activity.getCursorPosition();
				if (cursorPos <= 0) {
					value = "";
				}

				if (value.length() != 0) {
					// A value that parses to zero is dropped, so "0" then "7" gives "7"; "0." is kept.
					if (!value.endsWith(".") && Float.valueOf(value).floatValue() == 0) {
						value = "";
					}
				}
				
				int dotPos = value.indexOf(".");
				// Allow at most five integer digits and two decimal places
				if (dotPos < 0 || dotPos + 3 > value.length()) {
					if (dotPos < 0 && value.length() > 4) {
						return;
					} else if (dotPos > 5) {
						return;
					}

					value = value + key;
					if (value.matches("^[0-9]+\\.{0,1}[0-9]{0,2}$")) {
						activity.valueEdit.setText(value);
						activity.setCursorPosition(value.length());
					}
				}
			}
		}
		final CharSequence charSequence = activity.valueEdit.getText().toString().trim();
		if ((charSequence instanceof Spannable)) {
			Spannable spanText = (Spannable) charSequence;
			Selection.setSelection(spanText, charSequence.length());
		}
	}
}
