/*
 * Keeps personalityText in step with personalityEdit and reports each change to profile
 * completeness.
 */
package com.dalvario.forum;

import android.text.Editable;
import android.text.TextWatcher;

final class EditTextWatcher implements TextWatcher {
	final SetIEditorialTwoActivity activity;

	EditTextWatcher(SetIEditorialTwoActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onTextChanged(CharSequence text, int start,
			int before, int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start,
			int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// An empty previous value is reported as the unselected label instead of an empty string.
		if (activity.personalityText.equals(""))
			activity.personalityText = "未选择";
		// This call gets the previous value before the new text is read.
		activity.updateCompleteness(activity.personalityText);
		activity.personalityText = activity.personalityEdit.getText().toString();
		// Clearing the field also reports the delete marker.
		if (activity.personalityText.equals(""))
			activity.updateCompleteness("删除");
	}
}
