/*
 * Keeps the owner's leave remark in step with leaveRemarkEdit, storing its text with every single
 * quote removed. It sets the owner's dataChanged flag only on edits where the replaced and
 * inserted character counts differ.
 */
package com.alrario.gai.calender;

import android.text.Editable;
import android.text.TextWatcher;

final class ReasonTextWatcher implements TextWatcher {
    final Hour_select owner;

    ReasonTextWatcher(Hour_select owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text = owner.leaveRemarkEdit.getText().toString();
        owner.leaveRecord.leaveRemark = text.replace("'", "");
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    	if (before != count) {
			owner.dataChanged = true;
		}    }
}
