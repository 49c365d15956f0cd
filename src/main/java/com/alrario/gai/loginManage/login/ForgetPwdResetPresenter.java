/*
 * Drives the second reset-password step: it stores the phone number, derives a masked form for
 * display, and sends either a new verification code or the reset request through ApiClient.
 * setPhoneNumber must run before the other calls, since both requests read the stored number. Each
 * network reply reaches the caller's ViewCallback through SendCodeCallback or
 * ResetPasswordCallback.
 */
package com.alrario.gai.loginManage.login;

import android.content.Context;

import com.dalvario.callback.ViewCallback;
import com.alrario.gai.base.DeviceUtil;
import com.alrario.gai.sync.ApiClient;
import com.alrario.gai.sync.SoapRequest;

public final class ForgetPwdResetPresenter {

	private ApiClient requester;

	private String phoneNumber;

	private String maskedPhoneNumber;

	private Context context;

	/**
	 * 有参数的构造方法
	 * 
	 * @param context
	 */
	public ForgetPwdResetPresenter(Context context) {
		requester = new ApiClient(context);
		this.context = context;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		// Shorter numbers leave the masked value as it was, null at first; for 13812345678 the
		// result is 138****5678, keeping characters 0–2 and 7–10.
		if (phoneNumber.length() >= 11) {
			String head = phoneNumber.substring(0, 3).toString(); // 手机号前三位
			String end = phoneNumber.substring(7, 11).toString(); // 手机号后4位
			maskedPhoneNumber = head + "****" + end;
		}
	}

	public String getMaskedPhoneNumber() {
		return maskedPhoneNumber;
	}

	public void sendVerifyCode(final ViewCallback callback) {
		try {
			if (!DeviceUtil.isNetworkConnected(context)) {
				callback.showProgress("请检查您的网络连接！");
			} else {
				SoapRequest request = requester.requestBuilder.buildSendCodeRequest(
						phoneNumber, 1);
				requester.postWithDialog(request, true, "正在发送验证码...",
						new SendCodeCallback(this, callback));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void resetPassword(String randNum, String pwd1, String pwd2,
			final ViewCallback callback) {
		// 判断两次密码是否相同
		if (!pwd2.equals(pwd1)) {
			callback.showProgress("两次输入的密码不同");
			return;
		}
		if (pwd1.length() < 6) { // 判断密码长度是否大于6
			callback.showProgress("密码长度必须大于6位");
			return;
		}
		if (randNum.length() != 4) { // 判断验证码是否正确
			callback.showProgress("验证码输入不正确");
			return;
		}
		// Any exception while building or posting is only printed, so the callback then hears
		// nothing.
		try {
			if (!DeviceUtil.isNetworkConnected(context)) {
				callback.showProgress("请检查您的网络连接！");
			} else {
				SoapRequest request = requester.requestBuilder.buildResetPwdRequest(
						phoneNumber, randNum, pwd1);
				requester.postWithDialog(request, true, "正在重置密码...",
						new ResetPasswordCallback(this, callback));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
