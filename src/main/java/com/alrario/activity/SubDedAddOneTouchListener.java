/*
 * Touch listener that forces the soft keyboard up for itemEdit and returns false so the edit field
 * still gets the touch.
 */
package com.alrario.activity;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class SubDedAddOneTouchListener implements View.OnTouchListener
{
	final DataSummarySubDedAddOneActivity activity;

SubDedAddOneTouchListener(DataSummarySubDedAddOneActivity activity)
{
    super();
    this.activity = activity;
}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		Activity host = (Activity)activity;
		EditText ejbText = activity.itemEdit;
		
		InputMethodManager imm = (InputMethodManager)host.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Asks for input on itemEdit, then toggles soft input with SHOW_FORCED as the show flag
		// and HIDE_IMPLICIT_ONLY as the hide flag.
		imm.showSoftInput(ejbText, InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		return false;
	}
}
