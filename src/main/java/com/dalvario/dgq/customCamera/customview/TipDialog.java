package com.dalvario.dgq.customCamera.customview;

import android.app.Activity;
import android.app.Dialog;

/**
 * A tip over the tagging screen, closed with back.
 */
public final class TipDialog {
	private static Dialog current;

	public static void dismiss(Activity activity) {
		if (current != null) {
			current.dismiss();
			current = null;
		}
	}
}
