/*
 * Keeps GetNickNameActivity.nickName in step with the edit box and warns when the text is longer
 * than 8 characters.
 */
package com.dalvario.forum;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入长度监听
 */
final class NickNameWatcher implements TextWatcher {
	final GetNickNameActivity activity;

	NickNameWatcher(GetNickNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

		// The warning does not block input, so each further change at 9 or more characters shows
		// the toast again.
		if (s.length() > 8) {
			activity.showLongToast("昵称不能超过8个字");
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Here nickName gets the text before the edit; afterTextChanged then replaces it with the
		// text after the edit.
		activity.nickName = activity.nickNameEdit.getText().toString();
	}

	@Override
	public final void afterTextChanged(Editable s) {
		activity.nickName = activity.nickNameEdit.getText().toString();
	}

}
