/*
 * Shows a short toast after cancelling the one shown by the previous task, so a new text replaces
 * the old instead of queuing behind it; Toast.makeText needs a thread with a Looper.
 */
package com.dalvario.dgq.share;

import android.app.Activity;
import android.widget.Toast;

final class ToastTask implements Runnable {
	/** The toast on screen, shared by all tasks. */
	static final class ToastHolder {
		static Toast toast;
	}

	final Activity activity;
	final String text;

	ToastTask(Activity activity, String text) {
		super();
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		if (ToastHolder.toast != null) {
			ToastHolder.toast.cancel();
			ToastHolder.toast=null;
		}
		ToastHolder.toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
		ToastHolder.toast.show();
	}

}
