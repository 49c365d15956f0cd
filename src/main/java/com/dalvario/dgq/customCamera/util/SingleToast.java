/*
 * Shows short messages through one reused Toast that is created lazily from the application
 * context, so each new call replaces the current text instead of queueing another toast.
 */
package com.dalvario.dgq.customCamera.util;

import android.widget.Toast;

import com.alrario.gai.base.BaseApp;

public final class SingleToast extends Toast{
	private static Toast sToast;
    public static void showToast(CharSequence msg) {
        if (sToast == null) {
            sToast = Toast.makeText(BaseApp.getInstance().getApplicationContext(), "", Toast.LENGTH_SHORT);
        }

        sToast.setText(msg);
        sToast.setDuration(Toast.LENGTH_SHORT);
        sToast.show();
    }

	/**
	 * showToast never creates a SingleToast; it works with a plain Toast held in sToast.
	 */
	protected SingleToast() {
		super(null);
	}
}
