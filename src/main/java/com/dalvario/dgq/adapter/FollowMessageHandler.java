/*
 * Handler bound to a PostedAdapter that shows a short toast through the adapter's context when it
 * receives a message with what 262.
 */
package com.dalvario.dgq.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class FollowMessageHandler extends Handler {
    final PostedAdapter host;
    FollowMessageHandler(PostedAdapter host) {
        this.host = host;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The base Handler.handleMessage runs first for every message, before the switch.
        super.handleMessage(msg);
        int i = msg.what;
        switch (i) {
            // Only what 262 is handled; other messages are ignored after the base handler.
            case 262: {
                Toast.makeText(this.host.context, "收到关注消息", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
