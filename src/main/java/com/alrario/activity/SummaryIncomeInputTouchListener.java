/*
 * On a touch of inputEdit, sets inputTouched so the next keypad press clears the field, switches
 * the input type to TYPE_NULL and returns false so the view still handles the touch.
 */
package com.alrario.activity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

final class SummaryIncomeInputTouchListener implements View.OnTouchListener {
    
    SummaryIncomeInputTouchListener(DataSummaryIncomeActivity dataSummaryIncomeActivity) {
        activity = dataSummaryIncomeActivity;
    }

    @Override
	public final boolean onTouch(View v, MotionEvent event) {
    	activity.inputTouched = true;
        activity.inputEdit.setInputType(InputType.TYPE_NULL);
		return false;
	}
    
    final DataSummaryIncomeActivity activity;
}
