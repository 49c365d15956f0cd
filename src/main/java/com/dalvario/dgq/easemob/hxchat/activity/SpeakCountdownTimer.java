package com.dalvario.dgq.easemob.hxchat.activity;

import android.os.CountDownTimer;

final class SpeakCountdownTimer extends CountDownTimer {
    final ChatActivity activity;

    SpeakCountdownTimer(ChatActivity a) {
        // Counts down 10 seconds in 1-second ticks. l is remaining ms, so 9400 shows "9秒后可以发言".
        super(10000L, 1000L);
        this.activity = a;
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long l) {
        // While this is true, ChatHandler skips top user list refreshes; onFinish refreshes once.
        this.activity.autoHideKeyboard = true;
        this.activity.notChatTimeText.setText((l / 1000) + "秒后可以发言");
        // Only chatType 3 hides the input bar, but onFinish shows it for every type.
        if (this.activity.chatType == 3) {
            this.activity.notChatTimeText.setVisibility(0);
            this.activity.bottomBar.setVisibility(4);
        }
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        this.activity.autoHideKeyboard = false;
        this.activity.bottomBar.setVisibility(0);
        this.activity.notChatTimeText.setVisibility(8);
        if (this.activity.topUserAdapter != null) {
            this.activity.topUserAdapter.notifyDataSetChanged();
        }
    }
}
