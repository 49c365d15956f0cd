/*
 * Handles keypad presses for arrangeHoursEdit when the type is arrange: keys build a number of
 * hours with up to five integer digits and two decimals, and confirm converts it to minutes,
 * stores it with setArrangeMins for activity.month and closes the activity.
 */
package com.alrario.activity;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

final class BasicOvertimeSecondKeypadListener implements View.OnClickListener {
    
    BasicOvertimeSecondKeypadListener(DataSummaryBasicOvertimeActivity dataSummaryBasicOvertimeActivity) {
        activity = dataSummaryBasicOvertimeActivity;
    }

    @Override
	public final void onClick(View v) {
		// inputTouched is the same flag the first touch listener sets, so a touch on either field
		// clears this field on the next key pressed here.
		if (activity.inputTouched) {
			activity.inputTouched = false ;
			activity.arrangeHoursEdit.setText("");
		}
        String s = activity.arrangeKeyboard.getKeyValue(v.getId());
        String temp = "";
		if (activity.type.equalsIgnoreCase("arrange")) {
			temp = activity.arrangeHoursEdit.getText().toString().trim();
		}

        if (s.contains("confirm")){
        	activity.arrangeHoursEdit.setText(temp);
            activity.arrangeKeyboard.setVisibility(View.GONE);
            if (temp.equalsIgnoreCase(""))temp = "0.0";
			if (activity.type.equalsIgnoreCase("arrange")) {
				// Hours become minutes here: 1.5 gives 90.0, and an empty field gives 0.0.
				float tempfinal = Float.parseFloat(temp);
				tempfinal = tempfinal*60;
				activity.dbHelper.setArrangeMins(activity.month, tempfinal);
			}
			activity.finish();
        }else if (s.contains("clear")){
        	activity.arrangeHoursEdit.setText("");
        }else if (s.contains("del")){
            if(!temp.equalsIgnoreCase("")){
                String temptp = temp.substring(0,temp.length()-1) ;
                activity.arrangeHoursEdit.setText(temptp);
                activity.arrangeHoursEdit.setSelection(temptp.length());
            }
        }else if (s.contains(".")){
            if(!temp.equalsIgnoreCase("")&&!temp.contains(".")){
                String temptp = temp+".";
                activity.arrangeHoursEdit.setText(temptp);
                activity.arrangeHoursEdit.setSelection(temptp.length());
            }
        }else{
            String tp = temp;
            // A cursor at the start replaces the text; a zero value such as 0 or 0.0 is also
            // dropped so the digit replaces it, while 0. is kept.
            if (activity.arrangeHoursEdit.getSelectionStart() <= 0) {
                tp = "";
            }
            if (tp.length() != 0 && !tp.endsWith(".") && Float.valueOf(tp) == 0) {
                tp = "";
            }
            int dotIndex = tp.indexOf(".");
            // A third decimal is refused: 2.75 already has two, so the key returns without a
            // change.
            if (dotIndex >= 0 && (dotIndex + 3) <= tp.length()){
            	return;
            }
            // A 5-digit whole number such as 12345 takes no further digit; the regex below admits
            // only digits, at most one dot and two decimals.
            if (!(dotIndex < 0) || tp.length() <= 4){
                if (dotIndex <= 5) {
                    tp += s;
                    if (tp.matches("^[0-9]+\\.{0,1}[0-9]{0,2}$")) {
                    	activity.arrangeHoursEdit.setText(tp);
                    	activity.arrangeHoursEdit.setSelection(tp.length());
                    }
                }
            }
        }
        CharSequence etext = activity.arrangeHoursEdit.getText().toString().trim();
        if (etext instanceof Spannable) Selection.setSelection((Spannable) etext, etext.length());
    }

    
    final DataSummaryBasicOvertimeActivity activity;
}
