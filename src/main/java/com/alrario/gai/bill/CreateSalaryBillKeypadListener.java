/*
 * Drives a money keypad: each key edits the moneyInput text, and the confirm key stores the amount
 * and enables saving. Keys are matched by substring in the order confirm, clear, del, dot, and
 * anything else is treated as a digit, limited to five integer digits and two decimals.
 */
package com.alrario.gai.bill;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

import com.alrario.activity.R;
import com.alrario.gai.util.PrefsStore;

final class CreateSalaryBillKeypadListener implements View.OnClickListener {
	final CreateSalaryBillInfoActitivy activity;

	CreateSalaryBillKeypadListener(CreateSalaryBillInfoActitivy activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String key = this.activity.keyboard.getKeyValue(view.getId());
		String text = this.activity.moneyInput.getText().toString().trim();

		if (key.contains("confirm")) {
			// An empty input is stored as "0" under the money key.
			if (text.equalsIgnoreCase("")) {
				text = "0";
			}
			new PrefsStore().put("money", text);
			this.activity.keyboard.setVisibility(View.INVISIBLE);
			this.activity.saveButton.setBackgroundColor(this.activity.getResources().getColor(
					R.color.blue5));
			this.activity.saveButton.setEnabled(true);

		} else if (key.contains("clear")) {
			this.activity.moneyInput.setText("");
		} else if (key.contains("del")) {
			if (!text.equalsIgnoreCase("")) {
				String shortened = text.substring(0, text.length() - 1);
				this.activity.moneyInput.setText(shortened);
				this.activity.moneyInput.setSelection(shortened.length());
			}
		} else if (key.contains(".")) {
			// A dot is added only after a digit and only once, so it is ignored on "" or "3.5".
			if (!text.equalsIgnoreCase("") && !text.contains(".")) {
				text = text + ".";
				this.activity.moneyInput.setText(text);
				this.activity.moneyInput.setSelection(text.length());
			}
		} else {
			int cursor = this.activity.moneyInput.getSelectionStart();
			String current;
			// With the cursor at the start the old text is dropped, so "12" with the cursor before
			// the 1 plus key 3 gives "3".
			if (cursor <= 0) {
				current = "";
			} else {
				current = text;
			}
			// A zero value without a dot is discarded before appending, so "0" then 5 gives "5".
			if (current.length() != 0 && !current.endsWith(".") && Float.valueOf(current).floatValue() == 0.0F) {
				current = "";
			}
			String candidate = current;
			int dotIndex = candidate.indexOf(".");
			// "12.3" has dotIndex 2 and 2 + 3 > 4, so a digit is added; "12.34" gives 5 > 5 and
			// the key is ignored.
			if (dotIndex < 0 || dotIndex + 3 > candidate.length()) {
				// At most five integer digits and two decimal places
				if (dotIndex < 0 && candidate.length() > 4 || dotIndex > 5) {
					return;
				}
				candidate = candidate + key;
				// A key value that is not a digit fails this pattern and leaves the text
				// unchanged.
				if (candidate.matches("^[0-9]+\\.{0,1}[0-9]{0,2}$")) {
					this.activity.moneyInput.setText(candidate);
					this.activity.moneyInput.setSelection(candidate.length());
				}
			}
		}
		CharSequence content = this.activity.moneyInput.getText().toString().trim();
		if (content instanceof Spannable) {
			Spannable spannable = (Spannable) content;
			Selection.setSelection(spannable, content.length());
		}

	}
}
