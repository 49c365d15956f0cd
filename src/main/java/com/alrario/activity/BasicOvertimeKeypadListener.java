/*
 * Handles custom keypad presses for the basic-salary or overtime amount: each key rewrites
 * manualNumEdit, and confirm saves the number for activity.month through dbHelper and closes the
 * activity. It shares inputTouched with BasicOvertimeInputTouchListener, so the first key after a
 * touch starts from an empty field.
 */
package com.alrario.activity;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

final class BasicOvertimeKeypadListener implements View.OnClickListener {
    
    BasicOvertimeKeypadListener(DataSummaryBasicOvertimeActivity dataSummaryBasicOvertimeActivity) {
        activity = dataSummaryBasicOvertimeActivity;
    }

    @Override
	public final void onClick(View v) {
		if (activity.inputTouched) {
			activity.inputTouched = false ;
			activity.manualNumEdit.setText("");
		}
        String s = activity.basicKeyboard.getKeyValue(v.getId());
        // For any type other than basic or overtime temp stays empty, and confirm then writes
        // nothing before finishing.
        String temp = "";
		if (activity.type.equalsIgnoreCase("basic") ||
				activity.type.equalsIgnoreCase("overtime")) {
			temp = activity.manualNumEdit.getText().toString().trim();
		}

        if (s.contains("confirm")){
    		activity.manualNumEdit.setText(temp);
            activity.basicKeyboard.setVisibility(View.GONE);
            // Float.parseFloat throws on an empty string, so an empty field is saved as 0.0.
            if (temp.equalsIgnoreCase(""))temp = "0.0";
			if (activity.type.equalsIgnoreCase("basic")) {
				activity.dbHelper.updateBaseSalary(activity.month, Float.parseFloat(temp));
			}else if (activity.type.equalsIgnoreCase("overtime")){
				activity.dbHelper.setMonthOt(activity.month, Float.parseFloat(temp));
			}
            activity.finish();
        }else if (s.contains("clear")){
        	activity.manualNumEdit.setText("");
        }else if (s.contains("del")){
            if(!temp.equalsIgnoreCase("")){
                String temptp = temp.substring(0,temp.length()-1) ;
                activity.manualNumEdit.setText(temptp);
                activity.manualNumEdit.setSelection(temptp.length());
            }
        }else if (s.contains(".")){
            // A dot is added only to non-empty text without one, so the value never starts with a
            // dot or holds two.
            if(!temp.equalsIgnoreCase("")&&!temp.contains(".")){
                String temptp = temp+".";
                activity.manualNumEdit.setText(temptp);
                activity.manualNumEdit.setSelection(temptp.length());
            }
        }else{
            String tp = temp;
            // With the cursor at the start, or no selection (-1), the digit replaces the text
            // instead of being appended.
            if (activity.manualNumEdit.getSelectionStart() <= 0) {
                tp = "";
            }
            // A zero value such as "0" or "0.0" is replaced, not extended, so "0" then "5" gives
            // "5"; "0." is kept.
            if (tp.length() != 0 && !tp.endsWith(".") && Float.valueOf(tp) == 0) {
                tp = "";
            }
            int dotIndex = tp.indexOf(".");
            // At most two decimals: in 1.25 the dot is at index 1 and 1 + 3 equals the length 4,
            // so the key is ignored.
            if (dotIndex >= 0 && (dotIndex + 3) <= tp.length()){
            	return;
            }
            // Without a dot the integer part grows only to five digits: 1234 accepts a fifth
            // digit, 12345 takes no more. The regex then rejects any key that is not a digit.
            if (!(dotIndex < 0) || tp.length() <= 4){
                if (dotIndex <= 5) {
                    tp += s;
                    if (tp.matches("^[0-9]+\\.{0,1}[0-9]{0,2}$")) {
                    	activity.manualNumEdit.setText(tp);
                    	activity.manualNumEdit.setSelection(tp.length());
                    }
                }
            }
        }
        CharSequence etext = activity.manualNumEdit.getText().toString().trim();
        if (etext instanceof Spannable) Selection.setSelection((Spannable) etext, etext.length());
    }
    
    final DataSummaryBasicOvertimeActivity activity;
}
