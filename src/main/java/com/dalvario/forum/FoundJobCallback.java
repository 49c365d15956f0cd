/*
 * Checks whether the recommendation status from the server differs from the copy in
 * FoundJobActivity's preferences, and if it does, raises the message red dot. Five integers are
 * read: rid, status and companyShow from extraInfo, and id and status from results. If any one
 * differs from its stored value, all five are saved, the pending flag is set and the dot is shown.
 * Otherwise nothing changes.
 */
package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;

final class FoundJobCallback implements ResponseListener {
    /**
     * These fields hold the parsed values only between parsing and comparison within onSuccess.
     */
    private int rid;
    private int status;
    private int resultId;
    private int resultStatus;
    private int companyShow;
    final FoundJobActivity activity;

    FoundJobCallback(FoundJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String result, Object data) {
        this.rid = JsonUtil.getInt(JsonUtil.getObject(data, "extraInfo"), "rid");
        this.status = JsonUtil.getInt(JsonUtil.getObject(data, "extraInfo"), "status");
        this.companyShow = JsonUtil.getInt(JsonUtil.getObject(data, "extraInfo"), "companyShow");
        this.resultId = JsonUtil.getInt(JsonUtil.getObject(data, "results"), "id");
        this.resultStatus = JsonUtil.getInt(JsonUtil.getObject(data, "results"), "status");
        // Stored values default to 0, so on a first run an all-zero response raises nothing. A
        // stored rid of 0 against an incoming rid of 12 raises the dot.
        if (this.activity.preferences.getInt("wannt_to_recom_rid", 0) != this.rid || this.activity.preferences.getInt("wannt_to_recom_status", 0) != this.status || this.activity.preferences.getInt("wannt_to_recom_company_show", 0) != this.companyShow || this.activity.preferences.getInt("wannt_to_recom_results_id", 0) != this.resultId || this.activity.preferences.getInt("wannt_to_recom_results_status", 0) != this.resultStatus) {
            // This class only ever writes true to this flag.
            this.activity.preferences.putBoolean("my_want_to_recom_point_defult", true);
            this.activity.preferences.putInt("wannt_to_recom_rid", this.rid);
            this.activity.preferences.putInt("wannt_to_recom_status", this.status);
            this.activity.preferences.putInt("wannt_to_recom_company_show", this.companyShow);
            this.activity.preferences.putInt("wannt_to_recom_results_id", this.resultId);
            this.activity.preferences.putInt("wannt_to_recom_results_status", this.resultStatus);
            this.activity.myMessageRedDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Failures leave the preferences and the dot unchanged.
     */
    @Override
    public final void onFailure(int statusCode, String errorMsg, Object data) {
    }
}
