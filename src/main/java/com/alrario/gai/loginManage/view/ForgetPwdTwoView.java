/*
 * Callbacks a presenter uses to drive the second password-reset page.
 */
package com.alrario.gai.loginManage.view;

public abstract interface ForgetPwdTwoView {
	void returnToLogin();
	
	void startResendTimer();
	
	void showToast(String message);
	
	void showMobile(String message);
}
