/*
 * Clears the pending city pick when a key reaches the city dialog.
 */
package com.dalvario.forum;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements
		DialogInterface.OnKeyListener {
	final SetIEditorialTwoActivity activity;

	DialogKeyListener(SetIEditorialTwoActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		// Every key event resets it, not only back.
		this.activity.residingCityInit = "";
		// Returning false leaves the key to the dialog's normal handling.
		return false;
	}
}
