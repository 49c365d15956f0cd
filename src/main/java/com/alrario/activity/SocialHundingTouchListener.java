/*
 * On any touch, sets manualNumPer's input type to TYPE_NULL so no soft keyboard is offered;
 * returning false lets the view handle the touch as usual.
 */
package com.alrario.activity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

final class SocialHundingTouchListener implements View.OnTouchListener
{
	final DataSummarySocialHundingActivity activity;

SocialHundingTouchListener(DataSummarySocialHundingActivity activity)
{
    super();
    this.activity = activity;
}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{

		activity.manualNumPer.setInputType(InputType.TYPE_NULL);
		return false;
	}
}
