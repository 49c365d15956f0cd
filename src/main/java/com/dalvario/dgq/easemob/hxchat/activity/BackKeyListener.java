/*
 * Key listener that lets the back key close the chat activity's open popup and hide the soft
 * keyboard. It always returns false, so the key event still reaches other handlers.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
	final ChatActivity chatActivity;

	BackKeyListener(ChatActivity activity) {
		this.chatActivity = activity;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && chatActivity.popupWindow != null && chatActivity.popupWindow.isShowing()) {
			chatActivity.popupWindow.dismiss();
			chatActivity.hideSoftKeyboard();
		}
		return false;
	}
}
