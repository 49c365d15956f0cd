/*
 * Receives QQ login events on the handler's thread. Message 0 carries the QQ user-info JSON from
 * QqLoginListener: nickname goes into password, gender into verifyCode and the QQ openId into
 * phone. A QQ login request is then sent with LoginResultCallback, which reads those fields back.
 * Message 1 carries the avatar bitmap from QqAvatarLoader and shows it on qqLoginView.
 */
package com.dalvario.dgq.login;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;

import org.json.JSONObject;

/**
 * 处理QQ登录结果handler。
 */
final class LoginHandler extends Handler {
	
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            final JSONObject response = (JSONObject) msg.obj;
            // Replies without nickname are dropped, and any exception while reading or sending is
            // only printed.
            if (response.has("nickname")) {
                try {
                    activity.password = response.getString("nickname");
                    activity.verifyCode = response.getString("gender");
                    // QQ's gender is a word: 男 is 1, anything else 0 (as the register page gets it).
                    final int sex = activity.verifyCode.equalsIgnoreCase("男") ? 1 : 0;
                    activity.phone = LoginActivity.tencentAuth.getOpenId();
                    
                    final ApiRequest request = ApiClient.loginWithQq(activity.password, sex, activity.phone);
                    
                    activity.dismissProgress("正在登录...");
                    
                    HttpHelper.send(request, new LoginResultCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (msg.what == 1) {
        	final Bitmap bitmap = (Bitmap)msg.obj;
            activity.qqLoginView.setImageBitmap(bitmap);
        }
    }

}
