/*
 * Finishes the registration activity when a two-second countdown, ticking once per second, runs
 * out; the ticks themselves do nothing.
 */
package com.dalvario.forum;

import android.os.CountDownTimer;

final class RegistrationCountDownTimer extends CountDownTimer {
    final MainRegistrationActivity activity;

    RegistrationCountDownTimer(MainRegistrationActivity activity) {
        super(2000, 1000);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // No-op: countdown updates are ignored
    }

    @Override
    public final void onFinish() {
        activity.finish();
    }
}
