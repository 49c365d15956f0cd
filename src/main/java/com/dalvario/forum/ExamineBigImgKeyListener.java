package com.dalvario.forum;

import android.view.KeyEvent;
import android.view.View;

final class ExamineBigImgKeyListener implements View.OnKeyListener {
    final ExamineBigImgActivity activity;

    ExamineBigImgKeyListener(ExamineBigImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // An open popup is dismissed and its state reset, and returning false lets Back keep
        // propagating.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.activity.popupWindow != null && this.activity.popupWindow.isShowing()) {
                this.activity.popupWindow.dismiss();
                ExamineBigImgActivity.resetPopupState(this.activity);
            }
        }
        return false;
    }
}
