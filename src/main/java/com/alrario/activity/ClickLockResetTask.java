/*
 * Turns the adapter's row taps back on. RowClickListener schedules it 500 ms after an accepted
 * tap, and it runs on the Timer thread.
 */
package com.alrario.activity;

import java.util.TimerTask;

final class ClickLockResetTask extends TimerTask
{

    ClickLockResetTask(RowClickListener owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.adapter.clickEnabled = true;
    }

    final RowClickListener owner;
}
