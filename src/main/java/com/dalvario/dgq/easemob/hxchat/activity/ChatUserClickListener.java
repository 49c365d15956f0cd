/*
 * Click handler bound to one room member; it calls the activity's followUser for that member.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.View;

import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;

final class ChatUserClickListener implements View.OnClickListener {
    final ChatActivity activity;
    /**
     * The user is captured when the listener is created, so each view's listener keeps its own
     * member.
     */
    final DgqUserInfo user;

    ChatUserClickListener(ChatActivity activity, DgqUserInfo user) {
        this.activity = activity;
        this.user = user;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.followUser(this.user);
    }
}
