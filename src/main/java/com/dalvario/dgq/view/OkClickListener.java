/*
 * When OK is clicked, reports the picker's date to the dialog's listener if one is set, then
 * dismisses the dialog either way.
 */
package com.dalvario.dgq.view;

import android.view.View;

final class OkClickListener implements View.OnClickListener {

	final DateSelectDialog dialog;

	OkClickListener(DateSelectDialog dateSelectDialog) {
		this.dialog = dateSelectDialog;
	}

	@Override
	public void onClick(View v) {
		if(dialog.listener!=null){
			// Clearing focus first commits a value still being edited in the picker before it is
			// read.
			dialog.datePicker.clearFocus();
			dialog.listener.onDateSet(dialog.datePicker.getYear(), dialog.datePicker.getMonth() , dialog.datePicker.getDayOfMonth());
		}
		dialog.dismiss();
	}

}
