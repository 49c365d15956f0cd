/*
 * After saving job data, merges the server reply into the current jobInfo and then opens the
 * confirm dialog; a failure only toasts the message.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.parser.JobParser;

/**
 * 岗位数据请求回调：解析结果并刷新数据
 */
final class JobDataSaveCallback implements ResponseListener {
    final CommitJobDataActivity activity;

    JobDataSaveCallback(CommitJobDataActivity activity) {
        this.activity = activity;
    }

    /**
     * Status is not checked here, and parseJobInfo receives the old jobInfo together with the
     * data.
     */
    @Override
    public final void onSuccess(int statusCode, String msg, Object data) {
        // 解析返回数据更新岗位信息
        activity.jobInfo = JobParser.parseJobInfo(activity.jobInfo, data);
        activity.showConfirmDialog();
    }

    @Override
    public final void onFailure(int statusCode, String msg, Object data) {
        // 提示失败信息
        activity.showShortToast(msg);
    }
}
