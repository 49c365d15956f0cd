/*
 * After each edit, sets PostActivity.draftKey to the trimmed text of contentEditText. The other
 * two TextWatcher hooks do nothing.
 */
package com.dalvario.forum;

import android.text.Editable;
import android.text.TextWatcher;

final class PostTextWatcher implements TextWatcher {
	final PostActivity activity;

	PostTextWatcher(PostActivity activity) {
		this.activity = activity;
	}

	public void onTextChanged(CharSequence s, int start, int before,
			int after) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void afterTextChanged(Editable s) {
		// Because the text is trimmed, whitespace-only content gives an empty key.
		activity.draftKey = activity.contentEditText.getText()
				.toString()
				.trim();
	}
}
