/*
 * Login listener that ShareHelper hands to the SDK login call. After BaseAuthListener has reported
 * a parsed response, handleAuthJson copies the token, expiry and open id into the static
 * sharedTencent and asks for the user profile. Errors and cancels keep the base behavior.
 */
package com.alrario.gai.share;

import android.text.TextUtils;

import com.tencent.tauth.UiError;

import org.json.JSONObject;

final class ProfileAuthListener extends ShareHelper.BaseAuthListener {
    final ShareHelper shareHelper;

    ProfileAuthListener(ShareHelper shareHelper) {
        // BaseAuthListener is an inner class of ShareHelper, so its constructor needs the
        // enclosing instance, supplied by this qualified super call.
        shareHelper.super();
        this.shareHelper = shareHelper;
    }

    @Override
    protected final void handleAuthJson(JSONObject response) {
        try {
            String accessToken = response.getString("access_token");
            String expiresIn = response.getString("expires_in");
            String openId = response.getString("openid");
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn) && !TextUtils.isEmpty(openId)) {
                ShareHelper.sharedTencent.setAccessToken(accessToken, expiresIn);
                ShareHelper.sharedTencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }

        // Runs even when a key was missing. requestUserInfo itself does nothing unless
        // sharedTencent holds a valid session.
        this.shareHelper.requestUserInfo();
    }

    @Override
    public final void onError(UiError e) {
        super.onError(e);
    }

    @Override
    public final void onCancel() {
        super.onCancel();
    }
}
