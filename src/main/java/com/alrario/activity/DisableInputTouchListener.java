/*
 * Stops the soft keyboard from opening by setting the activity's manualNum field to
 * InputType.TYPE_NULL on every touch.
 */
package com.alrario.activity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

class DisableInputTouchListener implements View.OnTouchListener {

    final DataSummarySocialHundingActivity activity;

    DisableInputTouchListener(DataSummarySocialHundingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 触摸时不弹出软键盘
        activity.manualNum.setInputType(InputType.TYPE_NULL);
        // Returning false leaves the event unconsumed, so the view still handles the touch itself.
        return false;
    }
}
