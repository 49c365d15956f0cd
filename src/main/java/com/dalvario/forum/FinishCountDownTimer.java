/*
 * Closes the share screen 2.5 seconds after the timer is started. The tick interval equals the
 * total and onTick is empty, so only the finish does work.
 */
package com.dalvario.forum;

import android.os.CountDownTimer;

final class FinishCountDownTimer extends CountDownTimer {
    final ShareNewActivity activity;

    FinishCountDownTimer(ShareNewActivity activity) {
        super(2500L, 2500L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        this.activity.finish();
    }
}
