/*
 * Receives the QQ authorisation result, stores its token through LoginActivity.saveQqToken and
 * then asks the activity to load the QQ user info.
 */
package com.dalvario.dgq.login;

import android.os.SystemClock;
import android.util.Log;

import org.json.JSONObject;

final class QqAuthCallback extends LoginActivity.JsonUiListener {
    private final LoginActivity activity;

    QqAuthCallback(LoginActivity activity) {
        // JsonUiListener is an inner class of LoginActivity, so its constructor needs an enclosing
        // instance, which this qualified super call supplies.
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void onJsonResult(JSONObject jsonObj) {
        Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
        // The token is stored before loadQqUserInfo() runs.
        LoginActivity.saveQqToken(jsonObj);
        activity.loadQqUserInfo();
    }

}
