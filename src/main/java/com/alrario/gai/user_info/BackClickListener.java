/*
 * Back button handler for User_reg_Activity that hides the soft keyboard and then closes the
 * screen.
 */
package com.alrario.gai.user_info;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	
	@SuppressWarnings("synthetic-access")
	BackClickListener(User_reg_Activity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("synthetic-access")
	@Override
	public final void onClick(View v) {
		// Needs pwdEdit already bound by onCreate.
		User_reg_Activity.hideSoftInput(activity);
		activity.finish();
	}
	
	final User_reg_Activity activity;
	
}
