/*
 * Handles message 0 from QqInterListener on the handler's thread. It copies the QQ nickname into
 * expiresIn, the gender into openIdTemp and the openId into accessToken, then sends a QQ login
 * request with QqInterResultCallback. Message 1 carries the saved avatar path from
 * QqInterAvatarLoader.
 */
package com.dalvario.dgq.login;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;

import org.json.JSONObject;

/**
 * 处理QQ登录结果handler。
 */
final class QqInterHandler extends Handler {
	
	final LoginQQInterActivity activity;

	QqInterHandler(LoginQQInterActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            final JSONObject response = (JSONObject) msg.obj;
            if (response.has("nickname")) {
                try {
                    activity.expiresIn = response.getString("nickname");
                    activity.openIdTemp = response.getString("gender");
                    activity.accessToken = LoginQQInterActivity.tencent.getOpenId();
                    // Gender must be a numeric string here. A word such as "男" makes parseInt
                    // throw NumberFormatException, which lands in the catch and shows the retry
                    // toast without sending a request.
                    final int sex = Integer.parseInt(activity.openIdTemp);
                    activity.accessToken = LoginQQInterActivity.tencent.getOpenId();
                    final ApiRequest request = ApiClient.loginWithQq(activity.expiresIn, sex, activity.accessToken);
                    activity.dismissProgress("正在登录...");
                    
                    HttpHelper.send(request, new QqInterResultCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (msg.what == 1) {
        	final Object avatarPath = msg.obj;
        }
    }

}
