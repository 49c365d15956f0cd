/*
 * Handles keypad presses for a leave-deduction percentage: each edit rewrites inputEdit and passes
 * the new text to updateResult, and confirm saves both the percentage and activity.resultAmount
 * for the month and account book, then hands the amount back to the caller. No touch flag is read,
 * so typing always continues from the current text.
 */
package com.alrario.activity;

import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;

final class SummaryDialogKeypadListener implements View.OnClickListener {
    
    SummaryDialogKeypadListener(DataSummaryDialogDialogActivity dataSummaryDialogDialogActivity) {
        activity = dataSummaryDialogDialogActivity;
    }

    @Override
	public final void onClick(View v) {
        String s = activity.keyboard.getKeyValue(v.getId());
        String temp = activity.inputEdit.getText().toString().trim();

        if (s.contains("confirm")){
            // An empty field is confirmed as 0.00, and updateResult receives it before
            // resultAmount is read below.
            if (temp.equalsIgnoreCase(""))temp = "0.00";
			DataSummaryDialogDialogActivity.updateResult(activity, temp);
			Intent intent = activity.getIntent();
			// The type match is case-sensitive: compassionate leave returns result code 201 and
			// sick leave 301, both with yuan_hour_result; any other type finishes without setting
			// a result.
			if (activity.type.equals("ded_compassionate_leave")) {
				activity.dbHelper.setDedCompassionateLeaveYuanHour(activity.month, activity.resultAmount, activity.accountBook);
				activity.dbHelper.setDedCompassionateLeavePercentage(activity.month, Float.parseFloat(temp), activity.accountBook);
				intent.putExtra("yuan_hour_result", activity.resultAmount);
				activity.setResult(201 ,intent);
			}else if (activity.type.equals("ded_sick_leave")) {
				activity.dbHelper.setDedSickLeaveYuanHour(activity.month, activity.resultAmount, activity.accountBook);
				activity.dbHelper.setDedSickLeavePercentage(activity.month, Float.parseFloat(temp), activity.accountBook);
				intent.putExtra("yuan_hour_result", activity.resultAmount);
				activity.setResult(301 ,intent);
			}
            activity.finish();

        }else if (s.contains("clear")){
            activity.inputEdit.setText("");
            // Clear also empties resultText, without calling updateResult.
            activity.resultText.setText("");
        }else if (s.contains("del")){
            if(!temp.equalsIgnoreCase("")){
                String temptp = temp.substring(0,temp.length()-1) ;
                activity.inputEdit.setText(temptp);
                // updateResult is called after each delete so the result follows the shortened
                // text.
                DataSummaryDialogDialogActivity.updateResult(activity, temptp);
                activity.inputEdit.setSelection(temptp.length());
            }
        }else if (s.contains(".")){
            // A dot needs existing text, so a leading or second dot is never added.
            if(!temp.equalsIgnoreCase("")&&!temp.contains(".")){
                String temptp = temp+".";
                activity.inputEdit.setText(temptp);
                activity.inputEdit.setSelection(temptp.length());
            }
        }else{
            String tp = temp;
            // A cursor at the start makes the key replace the text.
            if (activity.inputEdit.getSelectionStart() <= 0) {
                tp = "";
            }
            // A zero value such as "0" is replaced, so "0" then "8" gives "8"; "0." is kept.
            if (tp.length() != 0 && !tp.endsWith(".") && Float.valueOf(tp) == 0) {
                tp = "";
            }
            int dotIndex = tp.indexOf(".");
            // Two decimals at most and five integer digits without a dot, e.g. 12345 takes no
            // further digit.
            if (dotIndex >= 0 && (dotIndex + 3) <= tp.length()){
            	return;
            }
            if (!(dotIndex < 0) || tp.length() <= 4){
                if (dotIndex <= 5) {
                    tp += s;
                    // Whole numbers without a leading zero are kept as typed; anything else has
                    // leading zeros stripped unless a zero is followed by a dot: the replace turns
                    // 05 into 5 and 00.5 into 0.5, and leaves 0.5 as is.
                    if (tp.matches("^[1-9]\\d*$")) {
                    	activity.inputEdit.setText(tp);
                    	activity.inputEdit.setSelection(tp.length());
                        DataSummaryDialogDialogActivity.updateResult(activity, tp);
                    }else{
                    	String tempinit = tp.replaceAll("^(0+)(?!\\.)", "");
                    	activity.inputEdit.setText(tempinit);
                    	activity.inputEdit.setSelection(tempinit.length());
                        DataSummaryDialogDialogActivity.updateResult(activity, tempinit);
                    }
                }
            }
        }
        CharSequence etext = activity.inputEdit.getText().toString().trim();
        if (etext instanceof Spannable) Selection.setSelection((Spannable) etext, etext.length());
    }

    
    final DataSummaryDialogDialogActivity activity;
}
