/*
 * Opens userDataSetActivity from the type selection screen and finishes that screen, so going back
 * does not return to it.
 */
package com.alrario.activity;

import android.content.Intent;
import android.view.View;

final class OtTypeSelectSettingsListener implements View.OnClickListener
{
	final OT_type_select_Activity activity;

OtTypeSelectSettingsListener(OT_type_select_Activity activity)
{
    super();
    this.activity = activity;
}

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(activity.activityContext, userDataSetActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
