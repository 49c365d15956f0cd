/*
 * Completes the join-group request started from JobListAdapter.JobItemClickListener. Both outcomes
 * dismiss the adapter's loading dialog, which the listener showed before sending. On success it
 * logs event "338" and opens ChatActivity for the company's group. On failure it shows the server
 * message as a toast.
 */
package com.dalvario.dgq.adapter;

import android.content.Intent;

import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

final class GroupEnterCallback implements ResponseListener {
    final JobListAdapter.JobItemClickListener clickListener;

    GroupEnterCallback(JobListAdapter.JobItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onSuccess(int code, String message, Object result) {
        // The dialog is dismissed first, so it is gone before the chat screen opens.
        clickListener.adapter.loadingDialog.dismissDialog();
        // 统计
        clickListener.adapter.actionRecorder.logEvent("338", OpType.onClick);
        Intent intent = new Intent();
        intent.setClass(clickListener.adapter.context, ChatActivity.class);
        intent.putExtra("chatType", 2);
        // The group id is the job's companyFull, the same value sent in the addGroupUser request;
        // the display name is the short company name.
        intent.putExtra("groupId", clickListener.job.companyFull);
        intent.putExtra("groupName", clickListener.job.company);
        intent.putExtra("isEntryAgain", 1);
        clickListener.adapter.context.startActivity(intent);
    }

    @Override
    public final void onFailure(int code, String message, Object result) {
        // Dismissing here too keeps the loading dialog from staying up after a failed request.
        clickListener.adapter.loadingDialog.dismissDialog();
        BaseApp.showToast(message);
    }
}
