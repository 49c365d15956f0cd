/*
 * Timer task that finishes the overtime adapter's activity; run executes on the Timer's thread,
 * not the UI thread.
 */
package com.alrario.activity;

import java.util.TimerTask;

final class OtTypeSelectExitTask extends TimerTask
{
	final OT_type_select_Activity.OvertimeAdapter owner;

OtTypeSelectExitTask(OT_type_select_Activity.OvertimeAdapter owner)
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
