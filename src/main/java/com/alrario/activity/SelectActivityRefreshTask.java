package com.alrario.activity;

import java.util.Timer;
import java.util.TimerTask;

final class SelectActivityRefreshTask extends TimerTask
{

    SelectActivityRefreshTask(SalaryWorkTypeSelectActivity activity, Timer timer)
    {
        super();
		this.activity = activity;
		this.timer = timer;
    }

    @Override
    public final void run()
    {
       // Runs returnSelectedShift on the Timer thread. The timer is then cancelled, so its thread
       // ends after this one run.
       try {
           activity.returnSelectedShift();
       } finally {
           timer.cancel();
       }
    }
    final SalaryWorkTypeSelectActivity activity;
    final Timer timer;
}
