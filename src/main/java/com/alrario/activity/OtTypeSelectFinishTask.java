/*
 * Timer task that finishes the leave adapter's activity; run executes on the Timer's thread, not
 * the UI thread.
 */
package com.alrario.activity;

import java.util.TimerTask;

final class OtTypeSelectFinishTask extends TimerTask
{
	final OT_type_select_Activity.LeaveTypeAdapter owner;

OtTypeSelectFinishTask(OT_type_select_Activity.LeaveTypeAdapter owner)
{
    super();
    this.owner = owner;
}

	@Override
	public final void run()
	{
		owner.activity.finish();
	}
}
