/*
 * Receives the ShareHelper QQ sign-in result for LoginService.fetchQQUserInfo. On code 0 it shows
 * the avatar, rounded when one is given, as the view's placeholder. It then copies the openid,
 * nickname, sex and image fields from the bundle into LoginService, saves the openid under
 * "QQ_openID" and sends the server QQ login, whose reply goes to QQLoginCallback. Other codes are
 * ignored.
 */
package com.alrario.gai.loginManage.login;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.dalvario.callback.ViewCallback;
import com.dalvario.dgq.share.ShareCallback;
import com.dalvario.dgq.util.BitmapUtils;
import com.alrario.gai.sync.SoapRequest;

final class QQInfoCallback implements ShareCallback {
    final LoginService owner;
    final ViewCallback callback;
    QQInfoCallback(LoginService owner, ViewCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
    @Override
    public final void onShareResult(int code, String message, Bundle data, Bitmap avatar) {
        if (code == 0) {
            if (avatar != null) {
                this.owner.avatarBitmap = BitmapUtils.toRoundBitmap(avatar);
            }
            // When no avatar arrived, this uses whatever avatarBitmap already holds, which may be
            // null.
            Drawable drawable = BitmapUtils.bitmapToDrawable(this.owner.avatarBitmap);
            this.callback.setPlaceholder(drawable);
            this.owner.qqOpenId = data.getString("QQ_openid");
            this.owner.qqNickname = data.getString("QQ_nickname");
            this.owner.qqSex = data.getString("QQ_UserSex");
            this.owner.qqImageUrl = data.getString("QQ_ImageUrl");
            this.owner.qqImagePath = data.getString("QQ_ImagePath");
            this.owner.saveSetting("QQ_openID", this.owner.qqOpenId);
            SoapRequest soapRequest = this.owner.accountService.requestBuilder.buildQQLoginRequest(this.owner.qqOpenId);
            this.owner.accountService.postWithDialog(soapRequest, true, "正在登录...", new QQLoginCallback(this));
        }
    }
}
