/*
 * Operations a login presenter calls on its screen: reading the trimmed account and password,
 * showing progress and toasts, setting the QQ icon, setting the failure result and navigating.
 */
package com.alrario.gai.loginManage.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

public abstract interface LoginView {
	
	void startPageWithExtras(Class<?> cls, Bundle bundle);

	void closePage();
	
	void loginQq();
	
	void setQqIcon(Drawable drawable);
	
	void setFailResult();
	
	String getAccount();
	
	String getPassword();
	
	void loginWithToken(String message);
	
	void showToast(String message);
	
}
