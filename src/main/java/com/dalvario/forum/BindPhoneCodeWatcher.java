/*
 * Enables or disables the next button on the phone binding screen from the length of the watched
 * text, but only while the code field holds exactly four trimmed characters.
 */
package com.dalvario.forum;

import android.text.Editable;
import android.text.TextWatcher;

import com.alrario.activity.R;

final class BindPhoneCodeWatcher implements TextWatcher {
	final BundPhoneActivity activity;

	BindPhoneCodeWatcher(BundPhoneActivity context) {
		this.activity = context;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// While the code is not 4 characters, this watcher leaves the button in whatever state it
		// already had.
		if (activity.codeEdit.getText().toString().trim().length() != 4) {
			return;
		}
		// Lengths 6 to 15 inclusive enable the button with the blue background. For example, 5 or
		// 16 characters disable it with the cancel background.
		if (s.length() < 6 || s.length() > 15) {
			activity.nextButton.setEnabled(false);
			activity.nextButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
		} else {
			activity.nextButton.setEnabled(true);
			activity.nextButton.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
