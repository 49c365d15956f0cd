/*
 * Counts down four seconds from start and then hides roomNotifyLayout; the one-second ticks are
 * ignored, so only the finish has an effect.
 */
package com.dalvario.forum;

import android.os.CountDownTimer;
import android.view.View;

final class HideTipTimer extends CountDownTimer {
    final CommentsActivity activity;

    HideTipTimer(CommentsActivity activity) {
        super(4000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        activity.roomNotifyLayout.setVisibility(View.GONE);
    }
}
