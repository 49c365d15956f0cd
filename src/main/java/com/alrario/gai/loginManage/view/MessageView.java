/*
 * A single callback for showing a short message to the user.
 */
package com.alrario.gai.loginManage.view;

public abstract interface MessageView {
	void showToast(String message);
}
