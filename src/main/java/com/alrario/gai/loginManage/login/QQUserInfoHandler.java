/*
 * Runs the LoginManager QQ steps that touch the view. what 0 carries the profile JSON: nickname,
 * gender and the SDK openid are stored in LoginManager, the openid is saved under "QQ_openID", and
 * the server QQ login is sent, with QQLoginResultCallback handling the reply. what 1 carries the
 * avatar bitmap, which is shown rounded as the placeholder.
 */
package com.alrario.gai.loginManage.login;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.dalvario.callback.ViewCallback;
import com.dalvario.dgq.util.BitmapUtils;
import com.alrario.gai.sync.SoapRequest;

import org.json.JSONObject;

final class QQUserInfoHandler extends Handler {
    final LoginManager manager;
    final ViewCallback callback;
    QQUserInfoHandler(LoginManager manager, ViewCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }
    @Override
    public final void handleMessage(Message message) {
        if (message.what == 0) {
            JSONObject jsonObject = (JSONObject) message.obj;
            // Without a nickname key nothing is sent. A missing gender key throws, and the
            // exception is only printed, so no login request follows.
            if (jsonObject.has("nickname")) {
                try {
                    this.manager.nickname = jsonObject.getString("nickname");
                    manager.gender = jsonObject.getString("gender");
                    manager.openId = manager.tencent.getOpenId();
                    manager.settingsStore.put("QQ_openID", manager.openId);
                    SoapRequest soapRequest = manager.accountService.requestBuilder.buildQQLoginRequest(manager.openId);
                    manager.accountService.postWithDialog(soapRequest, true, "正在登录...", new QQLoginResultCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (message.what == 1) {
            Bitmap avatarBitmap = (Bitmap) message.obj;
            if (avatarBitmap != null) {
                avatarBitmap = BitmapUtils.toRoundBitmap(avatarBitmap);
            }
            // A null bitmap is passed on without rounding.
            Drawable drawable = BitmapUtils.bitmapToDrawable(avatarBitmap);
            this.callback.setPlaceholder(drawable);
        }
    }
}
