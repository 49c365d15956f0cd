/*
 * Finishes registration once the server accepts it. The login result is saved to the user session,
 * and a QQ avatar is uploaded when one was passed in. Then the success screen, the socket
 * broadcast and the local store resets run before the activity closes. A non-zero code only shows
 * the server message.
 */
package com.dalvario.dgq.login;

import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.util.PictureUploader;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class RegisterCallback implements ResponseListener {
    final RegisterTwoActivity activity;

    RegisterCallback(RegisterTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, String message, Object rawData) {
        activity.progressDialog.dismiss();
        if (code == 0) {
            BaseApp.userSession.saveLoginResult(rawData);// 保存用户数据
            // A non-null qqImageUrl is saved at once as fullAvatar, and the local file at
            // qqImagePath is uploaded. AvatarUploadCallback sends the avatar update when the
            // upload returns a non-empty URL.
            if (activity.qqImageUrl != null) {
                BaseApp.userSession.setLoginString("fullAvatar", activity.qqImageUrl);
                PictureUploader.getInstance().uploadFile(activity.qqImagePath, activity.handler, new AvatarUploadCallback(this));
                List<Map<String, String>> params = new ArrayList<Map<String, String>>();
                Map<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("imageName", "photo");
                paramsMap.put("imagePath", activity.qqImagePath);
                params.add(paramsMap);
                activity.showProgress("正在注册...");
            }
            // uid is read after saveLoginResult, so the number, message and friend stores are
            // reset for the newly registered account.
            int uid = BaseApp.userSession.uid;
            RegisterTwoActivity.showRegisterSuccess(activity);
            RegisterTwoActivity.connectSocket(activity);
            activity.numberStore.initNumbers("good", "post", uid);
            activity.messageStore.clearTempMessages(uid);
            activity.friendStore.removeFriend(uid);
            activity.finish();
        } else {
            activity.showShortToast(message);
        }
    }

    @Override
    public void onFailure(int code, String message, Object rawData) {
        activity.progressDialog.dismiss();
    }
}
