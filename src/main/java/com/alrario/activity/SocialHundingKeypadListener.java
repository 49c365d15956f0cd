/*
 * Feeds custom keypad presses into one of two fields picked by type and mode: mode 1 edits
 * manualNum and mode 2 edits manualNumPer, for both "social" and "housing". Confirm parses the
 * field, stores it through summaryDao for the activity's month and accountBook, and closes the
 * screen; the other keys edit the text and keep the cursor at its end.
 */
package com.alrario.activity;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;

final class SocialHundingKeypadListener implements View.OnClickListener
{
	final DataSummarySocialHundingActivity activity;

SocialHundingKeypadListener(DataSummarySocialHundingActivity activity)
{
    super();
    this.activity = activity;
}

	@Override
	public final void onClick(View v)
	{
		String c = activity.keyboard.getKeyValue(v.getId());

		EditText etFocused = null;
		if (activity.type.equalsIgnoreCase("social"))
		{
			if (activity.socialMode == 1)
			{
				etFocused = activity.manualNum;
			}
			else if (activity.socialMode == 2)
			{
				etFocused = activity.manualNumPer;
			}
		}
		else if (activity.type.equalsIgnoreCase("housing"))
		{
			if (activity.housingMode == 1)
			{
				etFocused = activity.manualNum;
			}
			else if (activity.housingMode == 2)
			{
				etFocused = activity.manualNumPer;
			}
		}

		String t = etFocused.getText().toString().trim();

		if (c.contains("confirm"))
		{
			activity.keyboard.setVisibility(View.GONE);
			etFocused.setText(t);
			if (t.equalsIgnoreCase(""))
			{
				// An empty field is saved as 0.
				t = "0.0";
			}
			float f = Float.parseFloat(t);
			// Mode 1 goes to setSocialSecurity or updateHousingFund, mode 2 to the percentage
			// setters.
			if (activity.type.equalsIgnoreCase("social"))
			{
				if (activity.socialMode == 1)
				{
					activity.summaryDao.setSocialSecurity(f, activity.socialMode, activity.month, activity.accountBook);
				}
				else if (activity.socialMode == 2)
				{
					activity.summaryDao.setSocialPercentage(f, activity.socialMode, activity.month, activity.accountBook);
				}
			}
			else if (activity.type.equalsIgnoreCase("housing"))
			{
				if (activity.housingMode == 1)
				{
					activity.summaryDao.updateHousingFund(f, activity.housingMode, activity.month, activity.accountBook);
				}
				else if (activity.housingMode == 2)
				{
					activity.summaryDao.updateHousingPercentage(f, activity.housingMode, activity.month, activity.accountBook);
				}
			}
			activity.finish();
		}
		else if (c.contains("clear"))
		{
			etFocused.setText("");
		}
		else if (c.contains("del"))
		{
			if (!t.equalsIgnoreCase(""))
			{
				t = t.substring(0, t.length() - 1);
				etFocused.setText(t);
				etFocused.setSelection(t.length());
			}
		}
		else if (c.contains("."))
		{
			if (!t.equalsIgnoreCase("") && !t.contains("."))
			{
				t += ".";
				etFocused.setText(t);
				etFocused.setSelection(t.length());
			}
		}
		else
		{
			int selectionIndex = etFocused.getSelectionStart();
			// A cursor at the start discards the old text, so the key starts a new value.
			if (selectionIndex <= 0) t = "";
			// A zero value such as "0" or "0.0" is replaced by the new digit, so no leading zero
			// stays; "0." is kept.
			if (t.length() != 0 && !t.endsWith(".") && Float.valueOf(t) == 0) t = "";
			int dotIndex = t.indexOf(".");
			if ((dotIndex < 0) || (dotIndex + 3 > t.length()))
			{
				// At most five integer digits and two decimals: "3.5"+"7" gives "3.57" because 1+3
				// > 3, then 1+3 > 4 fails and further digits are ignored.
				if ((dotIndex < 0 && t.length() > 4) || dotIndex > 5) return;
				t += c;
				// The pattern is a last check on the result; a rejected value leaves the field
				// unchanged.
				if (t.matches("^[0-9]+\\.{0,1}[0-9]{0,2}$"))
				{
					etFocused.setText(t);
					etFocused.setSelection(t.length());
				}
			}
		}

		CharSequence seq = etFocused.getText().toString().trim();
		if (seq instanceof Spannable)
		{
			Selection.setSelection((Spannable)seq, seq.length());
		}
	}
}
