/*
 * Keeps CreateTopicSelectTypeActivity's character counter in step with descInput on every edit and
 * warns once the text passes 70 characters.
 */
package com.dalvario.forum;

import android.text.Editable;
import android.text.TextWatcher;

final class CreateTopicTitleWatcher implements TextWatcher {
	final com.dalvario.forum.CreateTopicSelectTypeActivity activity;

	CreateTopicTitleWatcher(
			com.dalvario.forum.CreateTopicSelectTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s,
			int start, int before, int count) {
		// The count is read from descInput itself, not from the changed text s.
		int i = activity.descInput.length();
		activity.descCount.setText(String
				.valueOf(i));
		// The warning does not cut the text; e.g. 71 characters shows "71" and repeats the toast
		// on every further edit.
		if (i > 70)
			activity.showShortToast("字数超过限制了哦");
	}
}
