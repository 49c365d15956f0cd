/*
 * On any touch, sets moneyInput's input type to TYPE_NULL and returns false, so the touch is not
 * consumed and the view still handles it.
 */
package com.alrario.gai.bill;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

final class SalaryInfoTouchListener implements View.OnTouchListener {
	final CreateSalaryBillInfoActitivy activity;

	SalaryInfoTouchListener(CreateSalaryBillInfoActitivy activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.moneyInput.setInputType(InputType.TYPE_NULL);
		return false;
	}
}
