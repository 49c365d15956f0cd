/*
 * Dialog click listener that ends userDataSetActivity for any button index; nothing is saved here
 * before finish is called.
 */
package com.alrario.activity;

import android.content.DialogInterface;

final class UserDataCancelListener implements DialogInterface.OnClickListener {

	final userDataSetActivity activity;

	UserDataCancelListener(userDataSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
