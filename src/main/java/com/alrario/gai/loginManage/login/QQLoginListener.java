/*
 * Receives the QQ SDK authorisation result started from LoginManager.logout. It stores the token
 * and openid first and then requests the QQ profile, because initQQUserInfo only proceeds while
 * the session is valid.
 */
package com.alrario.gai.loginManage.login;

import android.os.SystemClock;
import android.util.Log;

import com.dalvario.dgq.share.BaseShareListener;

import org.json.JSONObject;

final class QQLoginListener extends BaseShareListener {
    final LoginManager manager;
    QQLoginListener(LoginManager manager) {
        this.manager = manager;
    }
    @Override
    protected final void handleJson(JSONObject json) {
        String nowTimer = SystemClock.elapsedRealtime() + "";
        Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + nowTimer);
        this.manager.saveQQToken(json);
        this.manager.initQQUserInfo();
    }
}
