/*
 * Records a touch on arrangeHoursEdit in the shared inputTouched flag, sets TYPE_NULL so no system
 * soft keyboard is used, and returns false so the view keeps handling the touch.
 */
package com.alrario.activity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

final class BasicOvertimeSecondInputTouchListener implements View.OnTouchListener {
    
    BasicOvertimeSecondInputTouchListener(DataSummaryBasicOvertimeActivity dataSummaryBasicOvertimeActivity) {
        activity = dataSummaryBasicOvertimeActivity;
    }

    @Override
	public final boolean onTouch(View v, MotionEvent event) {
    	activity.inputTouched = true;
        activity.arrangeHoursEdit.setInputType(InputType.TYPE_NULL);
		return false;
	}
    
    final DataSummaryBasicOvertimeActivity activity;
}
