/*
 * Recolours the publish button as the post text changes, with a stricter length threshold in mode
 * 4.
 */
package com.dalvario.forum;

import android.text.Editable;
import android.text.TextWatcher;

import com.alrario.activity.R;

/**
 * 发帖文本输入监听器，控制发布按钮状态
 */
final class PostTextWatcher2 implements TextWatcher {
	final PostActivity activity;

	PostTextWatcher2(PostActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only onTextChanged reacts; the other two callbacks are empty.
	 */
	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Mode 4 needs more than 9 characters and other modes more than 2. For example, "hello" (5
		// characters) enables publish in other modes but stays grey in mode 4.
		if (activity.postMode == 4) {
			if (s.length() > 9) {
				// Clickable is only ever turned on here. Dropping below the threshold changes the
				// color and leaves clickability as it was.
				activity.publishText.setClickable(true);
				activity.publishText.setTextColor(activity.getResources()
						.getColor(R.color.dgq_color_00060b));
			} else {
				activity.publishText.setTextColor(activity.getResources()
						.getColor(R.color.dgq_color_cecece));
			}
		} else {
			if (s.length() > 2) {
				activity.publishText.setClickable(true);
				activity.publishText.setTextColor(activity.getResources()
						.getColor(R.color.dgq_color_00060b));
			} else {
				activity.publishText.setTextColor(activity.getResources()
						.getColor(R.color.dgq_color_cecece));
			}
		}
	}
}
