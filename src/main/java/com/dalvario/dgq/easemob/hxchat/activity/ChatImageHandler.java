/*
 * Swaps the microphone image on the UI thread: each message's what field indexes
 * recordAnimDrawables, so senders must post indexes within that array's bounds.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 此handler用于mic_image动画更换 
 */
final class ChatImageHandler extends Handler {
    final ChatActivity activity;

    ChatImageHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.micImage.setImageDrawable(activity.recordAnimDrawables[msg.what]);
    }
}
