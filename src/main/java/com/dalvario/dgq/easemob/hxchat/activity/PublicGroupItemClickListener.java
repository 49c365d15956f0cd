/*
 * Tapping a group row shows an "entering" progress dialog and asks the server to add the signed-in
 * user to that group. GroupEnterCallback receives the row index so it can open the chat when the
 * reply arrives.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.easemob.hxchat.domain.GroupInfo;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.alrario.gai.base.BaseApp;

final class PublicGroupItemClickListener implements AdapterView.OnItemClickListener {
    final PublicGroupsActivity activity;

    PublicGroupItemClickListener(PublicGroupsActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.activity.progressDialog.showProgress("正在进入...");
        // i indexes groups directly, so the adapter's rows must match the list's order.
        HttpHelper.send(ApiClient.addGroupUser(this.activity.groups.get(i).groupId, BaseApp.userSession.uid), new GroupEnterCallback(this, i));
    }
}
