/*
 * Edits baseHourText from the custom keypad: confirm hides it, clear and del erase, a dot is added
 * once after a digit, and digits are appended within limits with leading zeros removed.
 */
package com.alrario.activity;

import android.view.View;

final class SalaryHourKeypadListener implements View.OnClickListener
{
	final SalaryHourActivity activity;

SalaryHourKeypadListener(SalaryHourActivity activity)
{
    super();
    this.activity = activity;
}

	@Override
	public final void onClick(View v)
	{
		String c = activity.keyBoard.getKeyValue(v.getId());
		String t = activity.baseHourText.getText().toString().trim();

		if (c.contains("confirm"))
		{
			activity.keyBoard.setVisibility(View.INVISIBLE);
			activity.hourLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
		}
		else if (c.contains("clear"))
		{
			if (!t.equalsIgnoreCase(""))
			{
				activity.baseHourText.setText("");
			}
		}
		else if (c.contains("del"))
		{
			if (!t.equalsIgnoreCase(""))
			{
				t = t.substring(0, t.length() - 1);
				activity.baseHourText.setText(t);
			}
		}
		else if (c.contains("."))
		{
			if (!t.equalsIgnoreCase("") && !t.contains("."))
			{
				t += ".";
				activity.baseHourText.setText(t);
			}
		}
		else
		{
			int dotIndex = t.indexOf(".");
			if ((dotIndex < 0) || (dotIndex + 3 > t.length()))
			{
				// Allows at most three integer digits and two decimals: "12.5"+"3" gives "12.53",
				// and a further digit is dropped.
				if ((dotIndex < 0 && t.length() > 2) || dotIndex > 3) return;
				t += c;
				// "0" then "5" gives "05", which fails the pattern and becomes "5".
				if (t.matches("^[1-9]\\d*$"))
				{
					activity.baseHourText.setText(t);
				}
				else
				{
					// 用正则表达式替换时薪首的0
					t = t.replaceAll("^(0+)", "");
					activity.baseHourText.setText(t);
				}
			}
		}
	}
}
