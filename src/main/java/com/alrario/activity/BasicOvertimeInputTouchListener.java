/*
 * Marks a touch on manualNumEdit in activity.inputTouched and sets its input type to TYPE_NULL so
 * no system soft keyboard is used for it; returning false lets the view still handle the touch.
 */
package com.alrario.activity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

final class BasicOvertimeInputTouchListener implements View.OnTouchListener {
    
    BasicOvertimeInputTouchListener(DataSummaryBasicOvertimeActivity dataSummaryBasicOvertimeActivity) {
        activity = dataSummaryBasicOvertimeActivity;
    }

    @Override
	public final boolean onTouch(View v, MotionEvent event) {
    	activity.inputTouched = true;
        activity.manualNumEdit.setInputType(InputType.TYPE_NULL);
		return false;
	}
    
    final DataSummaryBasicOvertimeActivity activity;
}
