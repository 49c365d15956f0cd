package com.dalvario.dgq.main;

import android.view.KeyEvent;
import android.view.View;

final class MainKeyListener implements View.OnKeyListener {

    MainKeyListener(MainFragmentActivity mainfragmentactivity) {
        activity = mainfragmentactivity;
    }

    public final boolean onKey(View view, int i, KeyEvent keyevent) {
        // 4 is KEYCODE_BACK. onKey fires on both down and up, and returning false leaves back
        // handling intact.
        if (i == 4)
            MainFragmentActivity.togglePostPopup(activity);
        return false;
    }

    final MainFragmentActivity activity;
}
