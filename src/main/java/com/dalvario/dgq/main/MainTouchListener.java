package com.dalvario.dgq.main;

import android.view.MotionEvent;
import android.view.View;

final class MainTouchListener implements View.OnTouchListener {

    MainTouchListener(MainFragmentActivity mainfragmentactivity) {
        activity = mainfragmentactivity;
    }

    /**
     * Returning false lets the view still handle the touch after togglePostPopup runs.
     */
    public final boolean onTouch(View view, MotionEvent motionevent) {
        MainFragmentActivity.togglePostPopup(activity);
        return false;
    }

    final MainFragmentActivity activity;
}
