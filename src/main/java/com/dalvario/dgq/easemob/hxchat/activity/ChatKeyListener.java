package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.KeyEvent;
import android.view.View;

final class ChatKeyListener implements View.OnKeyListener {
    final ChatActivity activity;

    ChatKeyListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back with an open popup closes it and the keyboard. It returns
        // false in every case, so the event still propagates.
        if (keyCode != KeyEvent.KEYCODE_BACK || this.activity.popupWindow == null || !this.activity.popupWindow.isShowing()) {
            return false;
        }
        this.activity.popupWindow.dismiss();
        this.activity.hideSoftKeyboard();
        return false;
    }
}
