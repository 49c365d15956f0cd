package com.dalvario.dgq.main;

import android.view.KeyEvent;
import android.view.View;

final class MainKeyListener implements View.OnKeyListener {

    MainKeyListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // onKey fires on both down and up, and returning false leaves back
        // handling intact.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            MainFragmentActivity.togglePostPopup(activity);
        return false;
    }

    final MainFragmentActivity activity;
}
