/*
 * Runs the keypad for the leave-hours field: each key edits the activity's pending string and
 * copies it into daysText. On confirm, the typed hours are multiplied by 60 and saved for the
 * activity's month and account book, and then the screen closes.
 */
package com.alrario.activity;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

final class ShiftHoursKeypadListener implements View.OnClickListener
{
  /**
   * The activity whose pending string, text field, keypad and data manager every key reads and
   * writes.
   */
  final DataSummaryShiftValuesActivity activity;
  
  ShiftHoursKeypadListener(DataSummaryShiftValuesActivity data)
  {
    activity = data;
  }

  @Override
  public final void onClick(View view)
  {
    String str = activity.leaveHoursKeyboard.getKeyValue(view.getId());
    
    if (str.contains("confirm"))
    {
        activity.pendingArrangeTag = activity.daysText.getText()
            .toString().trim();
        // An empty entry also passes this test, because its length 0 equals 1 + -1, so it becomes
        // "0". An entry like "5." becomes "5.0".
        if (activity.pendingArrangeTag.length() == 1 + activity.pendingArrangeTag
            .indexOf("."))
            activity.pendingArrangeTag = (activity.pendingArrangeTag + "0");
        if (activity.pendingArrangeTag.equalsIgnoreCase(""))
            activity.pendingArrangeTag = "0.0";
        activity.leaveHoursKeyboard.setVisibility(View.GONE);
        // The hours are multiplied by 60, so "1.5" is stored as 90.0. Item types other than the
        // two leave kinds save nothing, but the screen still closes.
        float arrangeTag = 60.0F *  Float
          .parseFloat(activity.pendingArrangeTag);
        if (activity.itemType.equalsIgnoreCase("ded_compassionate_leave"))
        {
          activity.shiftDataManager.setDedCompassionateLeaveMins(activity.month, arrangeTag, activity.accountBook);
          
        }
        else if (activity.itemType.equalsIgnoreCase("ded_sick_leave"))
        {
          activity.shiftDataManager.setDedSickLeaveMins(activity.month, arrangeTag, activity.accountBook);
        }
        activity.finish();
    }
    else if (str.contains("clear"))
    {
        activity.daysText.setText("");
        activity.pendingArrangeTag = "";
    }
    else if (str.contains("del"))
    {
      if (!activity.pendingArrangeTag.equalsIgnoreCase(""))
      {
          activity.pendingArrangeTag = activity.pendingArrangeTag
            .substring(0, -1 + activity.pendingArrangeTag.length());
          activity.daysText.setText(activity.pendingArrangeTag);
      }
    }
    else if (str.contains("."))
    {
      // A dot is taken only after at least one digit, and only once.
      if ((!activity.pendingArrangeTag.equalsIgnoreCase(""))
          && (!activity.pendingArrangeTag.contains(".")))
      {
          activity.pendingArrangeTag = (activity.pendingArrangeTag + ".");
          activity.daysText.setText(activity.pendingArrangeTag);
      }
    }
    else
    {
      int i = activity.pendingArrangeTag.indexOf(".");
      // A digit is taken when there is no dot and at most four characters, or when fewer than two
      // decimals follow the dot. So "12.3" takes one more digit and "12.34" takes none.
      if ((i < 0) 
          || (i + 3 > activity.pendingArrangeTag.length()))
      {
        if ((i >= 0) || (activity.pendingArrangeTag.length() <= 4))
         if ( i <= 5)
         {
          activity.pendingArrangeTag = (activity.pendingArrangeTag + str);
          // Only digits with an optional dot and at most two decimals reach the text field.
          if (activity.pendingArrangeTag
              .matches("^[0-9]+\\.{0,1}[0-9]{0,2}$"))
             activity.daysText.setText(activity.pendingArrangeTag);
         }
      }
    }
    CharSequence charSequence = activity.daysText.getText().toString().trim();
    if ((charSequence instanceof Spannable))
      Selection.setSelection((Spannable)charSequence, charSequence.length());
  }
}
