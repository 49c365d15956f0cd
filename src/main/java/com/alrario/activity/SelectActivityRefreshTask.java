package com.alrario.activity;

import java.util.TimerTask;

final class SelectActivityRefreshTask extends TimerTask
{

    SelectActivityRefreshTask(SalaryWorkTypeSelectActivity salarytypeselectactivity)
    {
        super();
		this.activity = salarytypeselectactivity;
    }

    @Override
    public final void run()
    {
       // Runs on the Timer thread, and the returned page name is discarded.
       activity.getPageName();
    }
    final SalaryWorkTypeSelectActivity activity;
}
