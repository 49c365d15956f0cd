/*
 * On a registration reply with statusCode 0, opens User_reg_add_Activity carrying the phone
 * number, password, code and dgq flag from UserRegisterTwoActivity; otherwise it shows the reason
 * message.
 */
package com.alrario.gai.user_info;

import android.content.Intent;
import android.os.Bundle;

import com.alrario.gai.alone.User_reg_add_Activity;
import com.alrario.gai.sync.ResultCallback;

final class RegisterResultCallback implements ResultCallback {
	
	@SuppressWarnings("synthetic-access")
	RegisterResultCallback(UserRegisterTwoActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("synthetic-access")
	@Override
	public final void onResult(int statusCode, String reasonMessage, Object data) {
		
		if (statusCode == 0) {
			Intent intent = new Intent();
			intent.setClass(activity.context, User_reg_add_Activity.class);
			Bundle bundle = new Bundle();
			bundle.putString("from", "from_user_reg_phone_num");// 当前页面内容传递到下一页面，下一页面用以判断内容。
			bundle.putString("from_qq_mobile", "mobile");// 当前页面内容传递到下一页面，下一页面用以判断内容。
			bundle.putString("phone_num", activity.phoneNum);// 手机号码
			bundle.putString("pwd", activity.pwd);// 密码
			bundle.putString("code", activity.code);// 验证码
			// is_reg_dgq carries whatever canResend DgqChoiceListener last left, so its value
			// depends on which reply arrived first.
			bundle.putBoolean("is_reg_dgq", activity.canResend);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else {
			activity.showShortToast(reasonMessage);
		}
	}
	
	final UserRegisterTwoActivity activity;
	
}
