/*
 * Applies one key of the on-screen keypad to the selected field. Digits grow a number of up to
 * three whole digits and two decimals, "del" trims, "clear" empties, and "confirm" closes the
 * keypad and validates the field. Most keys then call updateLinkedValue so the linked value
 * follows the typed text. The activity's selectedView, lastText and isTimesField must already be
 * set, which selectField does.
 */
package com.alrario.activity;

import android.view.View;
import android.widget.Toast;

final class KeypadClickListener
    implements android.view.View.OnClickListener
{

    KeypadClickListener(Salary_times_setup_Activity activity)
    {
        super();
		this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // When inputActive is set, the field is emptied before this key is applied, so currText
        // below starts empty.
        if(activity.inputActive)
        {
            Salary_times_setup_Activity.resetInputActive(activity);
            activity.selectedView.setText("");
        }
        // Keys are told apart by substring, checked in this order: "confirm", "clear", "del", ".";
        // anything else is taken as a digit and appended.
        String selectedNumber = activity.keyBoard.getKeyValue(view.getId());
        int cursorCol;
        String currText = activity.selectedView.getText().toString().trim();
        // cursorCol is the dot's index, or -1 when there is no dot.
        cursorCol = currText.indexOf(".");
        if(selectedNumber.contains("confirm"))
        {
            // The action panel replaces the keyboard.
            activity.notesLayout.setVisibility(View.VISIBLE);
            activity.keyBoard.setVisibility(View.INVISIBLE);
            // A trailing dot is dropped on confirm, so "5." is shown as "5". currText still holds
            // "5.", which Float.valueOf reads as 5.0 for the zero check below.
            if(currText.length() == 2 && cursorCol == 1)
                activity.selectedView.setText(currText.substring(0, cursorCol));
            // An empty field restores lastText. A zero normal, weekend or holiday rate is
            // refused, restored with its overtime pay worked out again (the 0 key set it to 0.0)
            // and reported with a toast.
            if(currText.equals(""))
                activity.selectedView.setText(activity.lastText);
            else
            if(Float.valueOf(currText).floatValue() == 0.0F && (activity.selectedView == activity.normalTimesText || activity.selectedView == activity.weekendTimesText || activity.selectedView == activity.holidayTimesText))
            {
                activity.selectedView.setText(activity.lastText);
                Salary_times_setup_Activity.updateLinkedValue(activity);
                Toast.makeText(activity.selfRef, "\u52A0\u73ED\u500D\u6570\u4E0D\u80FD\u4E3A0\u54E6\uFF01", 1000).show();
            } else
            {
                Salary_times_setup_Activity.updateLinkedValue(activity);
            }
            return;
        }
        // Clear only empties the text. The last value comes back through lastText only if confirm
        // is pressed on the empty field.
        if(selectedNumber.contains("clear"))
        {
            if(!currText.equalsIgnoreCase(""))
                activity.selectedView.setText("");
            return;
        }
        // Del on an empty field does nothing, because the digit branch is the else of this test.
        if(selectedNumber.contains("del"))
        {
            if(!currText.equalsIgnoreCase(""))
            {
                selectedNumber = currText.substring(0, currText.length() - 1);
                activity.selectedView.setText(selectedNumber);
                return;
            }
        } else
        {
            // A dot is added once and only after a digit, so "1" becomes "1." but a field cannot
            // start with ".".
            if(selectedNumber.contains("."))
            {
                if(!currText.equalsIgnoreCase("") && !currText.contains("."))
                {
                    selectedNumber = currText + ".";
                    activity.selectedView.setText(selectedNumber);
                    return;
                }
            } else
            {
                cursorCol = currText.indexOf(".");
                if(!activity.isTimesField)
                {
                    // Digits are accepted while there is no dot or at most one decimal. "1.5" plus
                    // "2" gives "1.52"; on "1.52" the text stays as it is but updateLinkedValue
                    // below still runs.
                    if(cursorCol < 0 || cursorCol + 3 > currText.length())
                    {
                        // Without a dot the whole part stops at three digits, so "123" refuses a
                        // fourth digit and returns before updateLinkedValue.
                        if(cursorCol < 0 && currText.length() > 2 || cursorCol > 3)
                            return;
                        currText = currText + selectedNumber;
                        activity.timesPattern = "^[1-9]\\d*$";
                        // Text that isn't a plain number without a leading zero has its leading
                        // zeros stripped, keeping one before the dot. "05" becomes "5", "0.05" stays,
                        // and "00" becomes "0.0".
                        if(!currText.matches(activity.timesPattern))
                        {
                            // 去掉前导 0，全为 0 时显示 0.0
                            selectedNumber = currText.replaceAll("^(0+)(?!\\.)", "");
                            activity.selectedView.setText(selectedNumber.isEmpty() ? "0.0" : selectedNumber);
                        } else
                        {
                            activity.selectedView.setText(currText);
                        }
                    }
                } else
                if(cursorCol < 0 || cursorCol + 3 > currText.length() || cursorCol < 0 && currText.length() <= 0)
                {
                    // The times field has the same digit limits, but leading zeros are kept as
                    // typed.
                    if(cursorCol < 0 && currText.length() > 2 || cursorCol > 3)
                        return;
                    currText = currText + selectedNumber;
                    if(currText.isEmpty())
                        currText = "0.0";
                    // A 0 or 0.0 in a rate field is shown with a toast while typing. The text is
                    // still set, and confirm later puts lastText back.
                    if(currText.equals("0.0") || currText.equals("0"))
                        if(activity.selectedView == activity.normalTimesText || activity.selectedView == activity.weekendTimesText || activity.selectedView == activity.holidayTimesText)
                            Toast.makeText(activity.selfRef, "\u52A0\u73ED\u500D\u6570\u4E0D\u80FD\u4E3A0\u54E6\uFF01", 1000).show();
                    activity.selectedView.setText(currText);
                }
                // Runs for each digit key that passed the limit checks above; the early returns at
                // the length limits skip it.
                Salary_times_setup_Activity.updateLinkedValue(activity);
            }
        }
    }

	final Salary_times_setup_Activity activity;
}
