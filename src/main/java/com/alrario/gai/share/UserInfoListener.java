/*
 * Handles the profile reply requested by ShareHelper.requestUserInfo. When a nickname is present,
 * it stores nickname and gender in ShareHelper and sends a status 12 report with the open id,
 * nickname, gender and, if present, the avatar URL. It then starts AvatarDownloadThread whether or
 * not a nickname was found. That thread sends a second report carrying the bitmap. Errors and
 * cancels report status -1 with the matching message.
 */
package com.alrario.gai.share;

import android.os.Bundle;
import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoListener implements IUiListener {
    final ShareHelper shareHelper;

    UserInfoListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public final void onError(UiError e) {
        // A failure leaves the nickname and gender from any earlier profile in ShareHelper.
        this.shareHelper.status = -1;
        this.shareHelper.message = "登录失败";
        Bundle bundle = new Bundle();
        bundle.putInt("status", this.shareHelper.status);
        bundle.putString("msg", this.shareHelper.message);
        if (this.shareHelper.callbackHandler != null) {
            Message message = new Message();
            message.obj = null;
            message.setData(bundle);
            this.shareHelper.callbackHandler.sendMessage(message);
        }

    }

    @Override
    public final void onComplete(Object response) {
        JSONObject json = (JSONObject)response;
        // Without a nickname no status 12 report goes out, though the avatar thread still starts.
        if (json.has("nickname")) {
            try {
                this.shareHelper.status = 12;
                this.shareHelper.message = "登录成功";
                this.shareHelper.nickname = json.getString("nickname");
                // A missing gender throws here and skips this report. The exception is only
                // printed.
                this.shareHelper.gender = json.getString("gender");
                Bundle bundle = new Bundle();
                bundle.putInt("status", this.shareHelper.status);
                bundle.putString("msg", this.shareHelper.message);
                bundle.putString("QQ_openid", this.shareHelper.qqOpenId);
                bundle.putString("QQ_nickname", this.shareHelper.nickname);
                bundle.putString("QQ_UserSex", this.shareHelper.gender);
                // The same "figureurl" check decides whether AvatarDownloadThread sends its
                // report.
                if (json.has("figureurl")) {
                    this.shareHelper.imageUrl = json.getString("figureurl_qq_2");
                    bundle.putString("QQ_ImageUrl", this.shareHelper.imageUrl);
                }

                if (this.shareHelper.callbackHandler != null) {
                    Message message = new Message();
                    message.obj = null;
                    message.setData(bundle);
                    this.shareHelper.callbackHandler.sendMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        (new AvatarDownloadThread(this, response)).start();
    }

    @Override
    public final void onCancel() {
        this.shareHelper.status = -1;
        this.shareHelper.message = "登录取消";
        Bundle bundle = new Bundle();
        bundle.putInt("status", this.shareHelper.status);
        bundle.putString("msg", this.shareHelper.message);
        if (this.shareHelper.callbackHandler != null) {
            Message message = new Message();
            message.obj = null;
            message.setData(bundle);
            this.shareHelper.callbackHandler.sendMessage(message);
        }

    }

}
