package com.alrario.activity;

import java.util.TimerTask;

final class ClickLockResetTask extends TimerTask
{

    ClickLockResetTask(RowClickListener rowclicklistener)
    {
        super();
        owner = rowclicklistener;
    }

    @Override
    public final void run()
    {
        // Runs on the Timer thread, not the UI thread, and only resets the flag.
        owner.adapter.clickEnabled = true;
    }

    final RowClickListener owner;
}
