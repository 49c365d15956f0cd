package com.alrario.activity;

import android.content.DialogInterface;

/**
 * Saves the salary settings before the activity finishes.
 */
final class UserDataExitConfirmListener implements DialogInterface.OnClickListener {
	
	final userDataSetActivity activity;
	
	UserDataExitConfirmListener(userDataSetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The save key's path: saves, and finishes only when the pay and the date pass its checks.
		activity.onClick(activity.findViewById(R.id.tv_save));
	}
}
