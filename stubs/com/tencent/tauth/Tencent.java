// Stand-in for the Tencent QQ connect SDK (com.tencent.tauth): QQ sign-in and share. QQ's services are not
// rebuilt: signing in opens a session for this device's QQ account at once (an open id kept for the
// process), and a share is reported done.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    /** The QQ account of this device. */
    private static final String OPEN_ID = UUID.randomUUID().toString().replace("-", "").toUpperCase();
    private static final String EXPIRES_IN = "7776000";

    private final QQToken token;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public QQToken getQQToken() {
        return token;
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    /** Signs in and tells the listener the session (openid, access_token, expires_in). */
    public int login(Activity activity, String scope, IUiListener listener) {
        JSONObject session = signIn();
        listener.onComplete(session);
        return 0;
    }

    /** Signs in; the session is kept and tells no listener. */
    public int login(Activity activity, String scope) {
        signIn();
        return 0;
    }

    private JSONObject signIn() {
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        token.setAccessToken(accessToken, EXPIRES_IN);
        token.setOpenId(OPEN_ID);
        JSONObject session = new JSONObject();
        try {
            session.put("ret", 0);
            session.put("openid", OPEN_ID);
            session.put("access_token", accessToken);
            session.put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return session;
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onComplete(new JSONObject());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onComplete(new JSONObject());
    }

    /** Hands the result of a QQ screen back to the listener; the stand-in opens no screens, so there is none. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }
}
