/*
 * Handles keypad presses for the income field: keys edit inputEdit as a number with up to five
 * integer digits and two decimals, and confirm stores it with updateTax for the month and account
 * book, then closes the activity. The inputTouched flag set by SummaryIncomeInputTouchListener
 * clears the field before the first key after a touch.
 */
package com.alrario.activity;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

final class SummaryIncomeKeypadListener implements View.OnClickListener {
    
    SummaryIncomeKeypadListener(DataSummaryIncomeActivity dataSummaryIncomeActivity) {
        activity = dataSummaryIncomeActivity;
    }

    @Override
	public final void onClick(View v) {
		if (activity.inputTouched) {
			activity.inputTouched = false ;
			activity.inputEdit.setText("");
		}
        String s = activity.keyboard.getKeyValue(v.getId());
        String temp = "";
		// For any type but income, temp stays empty and confirm stores nothing.
		if (activity.type.equalsIgnoreCase("income") ) {
			temp = activity.inputEdit.getText().toString().trim();
		}

        if (s.contains("confirm")){
        	activity.inputEdit.setText(temp);
            activity.keyboard.setVisibility(View.GONE);
            // Float.parseFloat throws on an empty string, so an empty field is saved as 0.0.
            if (temp.equalsIgnoreCase(""))temp = "0.0";
			if (activity.type.equalsIgnoreCase("income")) {
				activity.dbHelper.updateTax(activity.month, Float.parseFloat(temp), activity.accountBook);
			}
            activity.finish();
        }else if (s.contains("clear")){
        	activity.inputEdit.setText("");
        }else if (s.contains("del")){
            if(!temp.equalsIgnoreCase("")){
                String temptp = temp.substring(0,temp.length()-1) ;
                activity.inputEdit.setText(temptp);
                activity.inputEdit.setSelection(temptp.length());
            }
        }else if (s.contains(".")){
            if(!temp.equalsIgnoreCase("")&&!temp.contains(".")){
                String temptp = temp+".";
                activity.inputEdit.setText(temptp);
                // Cursor moves here go through the activity's setCursor and getCursor helpers,
                // while delete uses setSelection directly.
                DataSummaryIncomeActivity.setCursor(activity.inputEdit,temptp.length());
            }
        }else{
            String tp = temp;
            // A cursor at or before the start replaces the text with the new digit.
            if (DataSummaryIncomeActivity.getCursor(activity.inputEdit) <= 0) {
                tp = "";
            }
            // A zero value such as "0" is replaced, not extended; "0." is kept.
            if (tp.length() != 0 && !tp.endsWith(".") && Float.valueOf(tp) == 0) {
                tp = "";
            }
            int dotIndex = tp.indexOf(".");
            // Example: 12.50 already has two decimals, so a further digit is ignored.
            if (dotIndex >= 0 && (dotIndex + 3) <= tp.length()){
            	return;
            }
            if (!(dotIndex < 0) || tp.length() <= 4){
                if (dotIndex <= 5) {
                    tp += s;
                    if (tp.matches("^[0-9]+\\.{0,1}[0-9]{0,2}$")) {
                    	activity.inputEdit.setText(tp);
                    	DataSummaryIncomeActivity.setCursor(activity.inputEdit,tp.length());
                    }
                }
            }
        }
        CharSequence etext = activity.inputEdit.getText().toString().trim();
        if (etext instanceof Spannable) Selection.setSelection((Spannable) etext, etext.length());
    }

    final DataSummaryIncomeActivity activity;
}
