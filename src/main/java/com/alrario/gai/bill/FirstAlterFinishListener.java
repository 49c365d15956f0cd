/*
 * Closes the First_Alter_Activity when the view it listens to is clicked.
 */
package com.alrario.gai.bill;

import android.view.View;

final class FirstAlterFinishListener implements View.OnClickListener {

	final First_Alter_Activity activity;

	FirstAlterFinishListener(First_Alter_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
