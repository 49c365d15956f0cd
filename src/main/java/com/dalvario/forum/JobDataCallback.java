package com.dalvario.forum;

import com.dalvario.dgq.net.ObjectResponseListener;

/**
 * 岗位数据请求回调
 *
 * 成功状态码、失败及扩展回调均交给 showJobInfo 处理结果
 */
final class JobDataCallback implements ObjectResponseListener {
    final CommitJobDataActivity activity;

    JobDataCallback(CommitJobDataActivity activity) {
        this.activity = activity;
    }

    /**
     * Only this path filters on status 0. Every other path passes its data straight to
     * showJobInfo, which must handle failure payloads.
     */
    @Override
    public final void onSuccess(int statusCode, String msg, Object data) {
        // 仅成功状态码时处理结果
        if (statusCode == 0) {
            activity.showJobInfo(data);
        }
    }

    @Override
    public final void onFailure(int statusCode, String msg, Object data) {
        activity.showJobInfo(data);
    }

    @Override
    public final void onSuccessData(Object data) {
        activity.showJobInfo(data);
    }

    @Override
    public final void onFailureData(Object data) {
        activity.showJobInfo(data);
    }
}
