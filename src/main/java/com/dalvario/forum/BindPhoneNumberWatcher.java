/*
 * Watches the phone number field on the binding screen and drives two buttons. The next button
 * depends on the full text, and the code button depends on the length being 11. beforeTextChanged
 * sees the old text and afterTextChanged the new text, so the code button ends each edit matching
 * the new length.
 */
package com.dalvario.forum;

import android.text.Editable;
import android.text.TextWatcher;

import com.alrario.activity.R;

final class BindPhoneNumberWatcher implements TextWatcher {
	final BundPhoneActivity activity;

	BindPhoneNumberWatcher(BundPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Next is enabled only when the text equals userId and is 11 characters long. Any other
		// text disables it.
		if (activity.userId.equals(s.toString())) {
			if (s.length() == 11) {
				activity.nextButton.setEnabled(true);
				activity.nextButton.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
			} else {
				activity.nextButton.setEnabled(false);
				activity.nextButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
			}
		} else {
			activity.nextButton.setEnabled(false);
			activity.nextButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Here s is the text before the change. afterTextChanged then overrides this with the
		// state for the new text.
		if (s.length() == 11) {
			activity.codeButton.setBackgroundColor(activity.getResources().getColor(R.color.dgq_blue_1690CD));
			activity.codeButton.setEnabled(true);
		} else {
			activity.codeButton.setBackgroundColor(activity.getResources().getColor(R.color.dgq_gray_1690CD));
			activity.codeButton.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Exactly 11 characters enables the code button with the blue color. 10 or 12 characters
		// gray it out and disable it.
		if (s.length() == 11) {
			activity.codeButton.setBackgroundColor(activity.getResources().getColor(R.color.dgq_blue_1690CD));
			activity.codeButton.setEnabled(true);
		} else {
			s.length();
			activity.codeButton.setBackgroundColor(activity.getResources().getColor(R.color.dgq_gray_1690CD));
			activity.codeButton.setEnabled(false);
		}
	}
}
