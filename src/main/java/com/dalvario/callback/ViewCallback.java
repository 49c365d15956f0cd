/*
 * Declares view operations a caller can drive: content, empty and progress states, toasts,
 * activity navigation, binding a LoginInfo item, placeholders and hints.
 */
package com.dalvario.callback;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.alrario.gai.loginManage.model.LoginInfo;

public interface ViewCallback {

	void showContent();
	
	void showEmpty();

	void showProgress(String msg);

	void hideProgress();

	void showToast(String text);
	
	void startActivity(Class<?> cls, Bundle bundle);

	void bindItem(LoginInfo item, int index);
	
	void setPlaceholder(Drawable drawable);

	void showHint(int resId);

}
