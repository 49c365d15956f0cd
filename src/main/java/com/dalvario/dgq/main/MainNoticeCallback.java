/*
 * Reads the results object of a response and, for status 100 or 200, opens New_Rev with its
 * content, url and status, expecting a result back. Failures are ignored.
 */
package com.dalvario.dgq.main;

import android.content.Intent;

import com.dalvario.forum.New_Rev;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;

import org.json.JSONObject;

final class MainNoticeCallback implements ResponseListener {

    MainNoticeCallback(MainFragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing happens when isGaiApp() is true. The result code is not checked.
     */
    public final void onSuccess(int resultCode, String msg, Object data) {
        JSONObject jsonresults = null;
        if (!DeviceInfo.isGaiApp()) {
            jsonresults = JsonUtil.getJsonObject(data, "results");
            // The status tested is the one inside results, not the resultCode argument.
            int status = JsonUtil.getInt(jsonresults, "status");
            // For example, status 100 or 200 opens New_Rev, while status 0 opens nothing.
            if (status == 100 || status == 200) {
                String url = JsonUtil.getString(jsonresults, "url");
                String content = JsonUtil.getString(jsonresults, "content");
                Intent intent = new Intent();
                intent.putExtra("content", content);
                intent.putExtra("url", url);
                // The key is spelled statu, so whatever reads this extra has to use that same key.
                intent.putExtra("statu", status);
                intent.setClass(activity.context, New_Rev.class);
                // Request code 200 is what the activity's onActivityResult receives when New_Rev
                // returns.
                activity.startActivityForResult(intent, 200);
            }
        }
    }

    public final void onFailure(int resultCode, String msg, Object data) {
    }

    final MainFragmentActivity activity;
}
