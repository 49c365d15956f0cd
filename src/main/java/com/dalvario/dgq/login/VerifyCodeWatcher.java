/*
 * Enables FindPwdTwoActivity's submit button only when the verification code field holds a code of
 * the expected length. The other two TextWatcher callbacks do nothing.
 */
package com.dalvario.dgq.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.alrario.activity.R;

final class VerifyCodeWatcher implements TextWatcher {
	
	private final FindPwdTwoActivity activity;

	VerifyCodeWatcher(FindPwdTwoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// The text is trimmed first, so " 1234 " counts as 4 characters and enables the button,
		// while "12 34" keeps its inner space, has 5 and disables it.
		String verifyCodeString = activity.codeEdit.getText().toString().trim();
		// Four characters enable the button. Any other length disables it.
		if (verifyCodeString.length() == 4) {
			activity.submitButton.setEnabled(true);
			activity.submitButton.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
		} else {
			activity.submitButton.setEnabled(false);
			activity.submitButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
		}
	}
	
}
