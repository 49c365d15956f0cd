package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

/**
 * Result of saving the nickname: on success the session keeps the new name and the screen
 * closes; otherwise the server's message is shown.
 */
final class NickNameCallback implements ResponseListener {
    final GetNickNameActivity activity;
    final String nickName;

    NickNameCallback(GetNickNameActivity activity, String nickName) {
        this.activity = activity;
        this.nickName = nickName;
    }

    @Override
    public final void onSuccess(int code, String message, Object rawData) {
        if (code == 0) {
            BaseApp.userSession.setLoginString("nickname", nickName);
            activity.showShortToast("昵称已修改");
            activity.finish();
        } else {
            activity.showShortToast(message);
        }
    }

    @Override
    public final void onFailure(int code, String message, Object rawData) {
        activity.showShortToast(message);
    }
}
