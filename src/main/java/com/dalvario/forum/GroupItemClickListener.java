package com.dalvario.forum;

import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.alrario.gai.base.BaseApp;

/**
 * Joins the tapped group on the server for the current session user. GroupJoinCallback then opens
 * that group's chat.
 */
final class GroupItemClickListener implements AdapterView.OnItemClickListener {
	final GroupPacketActivity activity;

	GroupItemClickListener(GroupPacketActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// GroupJoinCallback dismisses this progress dialog on either outcome.
		activity.progressDialog.showProgress("正在进入...");
		//加入群
		// The list's pull-to-refresh header is row 0: the groups start at row 1.
		HttpHelper.send(ApiClient.addGroupUser(
				activity.groups.get(position - 1).groupId,
				BaseApp.userSession.uid), new GroupJoinCallback(this, position - 1));
	}
}
