/*
 * Ten-second speaking cooldown that ticks once per second. While it runs, toggle is true, which
 * makes ChatHandler skip avatar redraws for new members. When it finishes it clears toggle and
 * redraws once.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.os.CountDownTimer;
import android.view.View;

final class SpeakCountdownTimer extends CountDownTimer {
    final ChatActivity activity;

    SpeakCountdownTimer(ChatActivity activity) {
        super(10000L, 1000L);
        this.activity = activity;
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long l) {
        this.activity.toggle = true;
        // Integer division truncates, so 9500 ms left shows "9秒后可以发言" (9 seconds until you can
        // speak).
        this.activity.talkTimeText.setText((l / 1000) + "秒后可以发言");
        // Only chatType 3 shows the countdown text and hides more_type. onFinish restores both for
        // every chat type.
        if (this.activity.chatType == 3) {
            this.activity.talkTimeText.setVisibility(View.VISIBLE);
            this.activity.more_type.setVisibility(View.INVISIBLE);
        }
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        this.activity.toggle = false;
        this.activity.more_type.setVisibility(View.VISIBLE);
        this.activity.talkTimeText.setVisibility(View.GONE);
        if (this.activity.userAvatarAdapter != null) {
            this.activity.userAvatarAdapter.notifyDataSetChanged();
        }
    }
}
