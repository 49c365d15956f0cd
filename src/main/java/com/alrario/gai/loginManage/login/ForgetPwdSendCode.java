/*
 * Sends the verification code for the first forgot-password step: the stored phone number and a
 * caller-chosen type go into a send-code request, and OpenNextPageCallback reads this object's
 * context and phoneNumber when the reply arrives. setPhoneNumber has to be called first, or the
 * request carries null.
 */
package com.alrario.gai.loginManage.login;

import android.content.Context;

import com.dalvario.callback.ViewCallback;
import com.alrario.gai.base.DeviceUtil;
import com.alrario.gai.sync.ApiClient;
import com.alrario.gai.sync.SoapRequest;

public final class ForgetPwdSendCode {

	private ApiClient requester;

	Context context;

	String phoneNumber;

	/**
	 * 有参数的构造方法
	 * 
	 * @param context
	 */
	public ForgetPwdSendCode(Context context) {
		requester = new ApiClient(context);
		this.context = context;
	}

	public void sendVerifyCode(int type,final ViewCallback callback) {
		try {
			if (!DeviceUtil.isNetworkConnected(context)) {
				callback.showProgress("请检查您的网络连接！");
			} else {
				SoapRequest request = requester.requestBuilder.buildSendCodeRequest(
						phoneNumber, type);
				requester.postWithDialog(request, true, "正在发送验证码...",
						new OpenNextPageCallback(this, callback));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

}
