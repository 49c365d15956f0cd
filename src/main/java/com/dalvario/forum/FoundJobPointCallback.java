/*
 * Compares the id and status in the response's results object with the values kept in preferences.
 * On any difference it saves both, sets the pending flag and shows the job red dot. Failures are
 * ignored.
 */
package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;

final class FoundJobPointCallback implements ResponseListener {
    private int jobPoint;
    private int jobStatus;
    final FoundJobActivity activity;

    FoundJobPointCallback(FoundJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String result, Object data) {
        this.jobPoint = JsonUtil.getInt(JsonUtil.getObject(data, "results"), "id");
        this.jobStatus = JsonUtil.getInt(JsonUtil.getObject(data, "results"), "status");
        // Stored values default to 0. With both stored at 0 and an incoming id of 5 with status 0,
        // the id differs, so both values are written and the dot appears.
        if (this.activity.preferences.getInt("my_job_point", 0) != this.jobPoint || this.activity.preferences.getInt("my_job_status", 0) != this.jobStatus) {
            this.activity.preferences.putInt("my_job_point", this.jobPoint);
            this.activity.preferences.putInt("my_job_status", this.jobStatus);
            this.activity.preferences.putBoolean("my_job_point_defult", true);
            this.activity.myJobRedDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onFailure(int statusCode, String errorMsg, Object data) {
    }
}
