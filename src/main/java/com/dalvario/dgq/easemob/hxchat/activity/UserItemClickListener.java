/*
 * Handles taps in the room member list. It hides the keyboard, then opens a user popup for the
 * tapped member unless that member is the signed-in user.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;
import com.alrario.gai.base.BaseApp;

final class UserItemClickListener implements AdapterView.OnItemClickListener {
    final ChatActivity activity;

    UserItemClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.hideSoftKeyboard();
        // position indexes roomUsers directly, so the list rows must stay in the same order as
        // that list.
        DgqUserInfo user = activity.roomUsers.get(position);

        if (user.uid != BaseApp.userSession.uid) {
            activity.showUserPopup(view,user);
        }
    }
}
