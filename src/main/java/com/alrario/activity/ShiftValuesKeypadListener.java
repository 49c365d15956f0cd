/*
 * Runs the keypad for the manual rate field, editing the activity's pending string and copying it
 * into manualNumText. On confirm, the number is saved unscaled through the setter chosen by the
 * activity's item type, for its month and account book, and then the screen closes.
 */
package com.alrario.activity;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

final class ShiftValuesKeypadListener implements View.OnClickListener
{
  
  /**
   * The activity whose pending string, text field, keypad and data manager every key reads and
   * writes.
   */
  final DataSummaryShiftValuesActivity activity;

  ShiftValuesKeypadListener( DataSummaryShiftValuesActivity data)
  {
    activity = data;
  }

  @Override
  public final void onClick(View view)
  {
    String str = activity.shiftKeyboard.getKeyValue(view.getId());
    if (str.contains("confirm"))
    {
      activity.pendingManualTag = activity.manualNumText.getText()
          .toString().trim();
      // This test matches an empty entry too (length 0 equals 1 + -1), which then becomes "0". A
      // trailing dot gets a zero, so "8." becomes "8.0".
      if (activity.pendingManualTag.length() == 1 + activity.pendingManualTag
          .indexOf("."))
          activity.pendingManualTag = (activity.pendingManualTag + "0");
      if (activity.pendingManualTag.equalsIgnoreCase(""))
          activity.pendingManualTag = "0.0";
      activity.shiftKeyboard.setVisibility(View.GONE);
      // Five item types each pick their own setter. Any other type saves nothing, but the screen
      // still closes.
      if (activity.itemType.equalsIgnoreCase("sub_day_shift"))
      {
        activity.shiftDataManager.setSubDayShiftYuanDay(activity.month, Float
            .parseFloat(activity.pendingManualTag), activity.accountBook);
        
      }
      else if (activity.itemType.equalsIgnoreCase("sub_night_shift"))
      {
          activity.shiftDataManager.setSubNightShiftYuanDay(activity.month, Float
              .parseFloat(activity.pendingManualTag), activity.accountBook);
      }
      else if (activity.itemType.equalsIgnoreCase("sub_middle_shift"))
      {
          activity.shiftDataManager.setSubMiddleShiftYuanDay(activity.month, Float
              .parseFloat(activity.pendingManualTag), activity.accountBook);
      }
      else if (activity.itemType.equalsIgnoreCase("ded_compassionate_leave"))
      {
        activity.shiftDataManager.setDedCompassionateLeaveYuanHour(activity.month, Float
            .parseFloat(activity.pendingManualTag), activity.accountBook);
        
      }
      else if (activity.itemType.equalsIgnoreCase("ded_sick_leave"))
      {
          activity.shiftDataManager.setDedSickLeaveYuanHour(activity.month, Float
              .parseFloat(activity.pendingManualTag), activity.accountBook);
      }
      activity.finish();
    }
    else if (str.contains("clear"))
    {
        activity.manualNumText.setText("");
        activity.pendingManualTag = "";
    }
    else if (str.contains("del"))
    {
      // Delete drops the last character and does nothing on an empty entry.
      if (!activity.pendingManualTag.equalsIgnoreCase(""))
      {
          activity.pendingManualTag = activity.pendingManualTag
            .substring(0, -1 + activity.pendingManualTag.length());
          activity.manualNumText.setText(activity.pendingManualTag);
      }
    }
    else if (str.contains("."))
    {
      // A dot is taken only after at least one digit, and only once.
      if ((!activity.pendingManualTag.equalsIgnoreCase(""))
          && (!activity.pendingManualTag.contains(".")))
      {
          activity.pendingManualTag = (activity.pendingManualTag + ".");
          activity.manualNumText.setText(activity.pendingManualTag);
      }
    }
    else
    {
      int i = activity.pendingManualTag.indexOf(".");
      // Digits are taken while the entry has no dot and at most four characters, so it reaches
      // five at most. With a dot, digits are taken until two decimals follow it: "3.5" takes one
      // more digit and "3.55" takes none.
      if ((i < 0) 
          || (i + 3 > activity.pendingManualTag.length()))
      {
        if ((i >= 0) || (activity.pendingManualTag.length() <= 4))
         if ( i <= 5)
         {
          activity.pendingManualTag = (activity.pendingManualTag + str);
          // The pending string keeps the new key, but the field shows it only when it is digits
          // with an optional dot and up to two decimals.
          if (activity.pendingManualTag.matches("^[0-9]+\\.{0,1}[0-9]{0,2}$"))
             activity.manualNumText.setText(activity.pendingManualTag);
         }
      }
    }

    CharSequence charSequence = activity.manualNumText.getText().toString().trim();
    if ((charSequence instanceof Spannable))
      Selection.setSelection((Spannable)charSequence, charSequence.length());
   
  }
}
