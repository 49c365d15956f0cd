/*
 * Handles the server reply to joining a public group from the list. On success it closes the
 * progress dialog and, if the chat login is active and the clicked row still exists, opens
 * ChatActivity as a group chat (chatType 2) with the group's id and name. On failure it closes the
 * dialog and shows the server's text.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.content.Intent;

import com.dalvario.dgq.easemob.hxchat.domain.GroupInfo;
import com.dalvario.dgq.net.ResponseListener;

final class GroupEnterCallback implements ResponseListener {
    final PublicGroupItemClickListener parentListener;
    final int position;

    GroupEnterCallback(PublicGroupItemClickListener parentListener, int position) {
        this.parentListener = parentListener;
        this.position = position;
    }

    @Override // com.dalvario.dgq.net.ResponseListener
    public final void onSuccess(int statusCode, String result, Object blob) {
        this.parentListener.activity.progressDialog.dismissDialog();
        // The size check protects against the groups list having shrunk between the click and the
        // reply. An out-of-range position opens nothing.
        if (ChatLoginManager.isLoggedIn() && this.parentListener.activity.groups.size() > this.position) {
            Intent intent = new Intent(this.parentListener.activity.context, ChatActivity.class);
            intent.putExtra("chatType", 2);
            intent.putExtra("groupId", this.parentListener.activity.groups.get(this.position).groupId);
            intent.putExtra("groupName", this.parentListener.activity.groups.get(this.position).name);
            intent.putExtra("isEntryAgain", 1);
            this.parentListener.activity.startActivity(intent);
        }
    }

    @Override // com.dalvario.dgq.net.ResponseListener
    public final void onFailure(int statusCode, String result, Object blob) {
        this.parentListener.activity.progressDialog.dismissDialog();
        this.parentListener.activity.showLongToast(result);
    }
}
