package com.dalvario.dgq.main;

import android.view.MotionEvent;
import android.view.View;

final class MainTouchListener implements View.OnTouchListener {

    MainTouchListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning false lets the view still handle the touch after togglePostPopup runs.
     */
    public final boolean onTouch(View view, MotionEvent event) {
        MainFragmentActivity.togglePostPopup(activity);
        return false;
    }

    final MainFragmentActivity activity;
}
