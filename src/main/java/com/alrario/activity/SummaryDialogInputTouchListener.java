/*
 * Sets inputEdit to TYPE_NULL on each touch so no system soft keyboard is used, and returns false
 * so the touch still reaches the view; no flag is set here.
 */
package com.alrario.activity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

final class SummaryDialogInputTouchListener implements View.OnTouchListener {
    
    SummaryDialogInputTouchListener(DataSummaryDialogDialogActivity dataSummaryDialogDialogActivity) {
        activity = dataSummaryDialogDialogActivity;
    }

    @Override
	public final boolean onTouch(View v, MotionEvent event) {
        activity.inputEdit.setInputType(InputType.TYPE_NULL);
		return false;
	}
    
    final DataSummaryDialogDialogActivity activity;
}
