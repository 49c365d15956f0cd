/*
 * Click handler that finishes OT_type_select_Activity, with no other work of its own.
 */
package com.alrario.activity;

import android.view.View;

final class OtTypeSelectCloseListener implements View.OnClickListener
{

	
OtTypeSelectCloseListener(OT_type_select_Activity activity)
{
    super();
    this.activity = activity;
}
final OT_type_select_Activity activity;
	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}
}
