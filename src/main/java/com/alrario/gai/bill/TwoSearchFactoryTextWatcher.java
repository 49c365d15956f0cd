/*
 * Starts a new company search with the current text and the activity's cityCode on each text
 * change; the before and after callbacks do nothing.
 */
package com.alrario.gai.bill;

import android.text.Editable;
import android.text.TextWatcher;

final class TwoSearchFactoryTextWatcher implements TextWatcher {

	final TwoSearchFactoryActivity activity;

	TwoSearchFactoryTextWatcher(TwoSearchFactoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// This runs on every keystroke, including when the text becomes empty.
		activity.search(text.toString(), activity.cityCode);
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

}
