// Stand-in for the Tencent QQ connect SDK (com.tencent.connect): the profile of the signed-in QQ account.
// QQ's profile service is not rebuilt: the profile holds a nickname and gender, and the avatar fields a QQ
// profile always has (figureurl, figureurl_qq_2), empty: QQ's picture service is not run, so there is no picture.
package com.tencent.connect;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (!token.isSessionValid()) {
            listener.onError(new UiError(100030, "not signed in", null));
            return;
        }
        JSONObject profile = new JSONObject();
        try {
            profile.put("ret", 0);
            profile.put("nickname", "QQ" + token.getOpenId().substring(0, 6));
            profile.put("gender", "男");
            profile.put("figureurl", "");
            profile.put("figureurl_qq_2", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onComplete(profile);
    }
}
