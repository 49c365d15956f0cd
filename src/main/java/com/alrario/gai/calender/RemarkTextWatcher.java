/*
 * Copies each edit of the overtime remark into the owner's otRecord, with every single quote
 * removed. It sets the owner's dataChanged flag only when an edit replaces a different number of
 * characters than it inserts.
 */
package com.alrario.gai.calender;

import android.text.Editable;
import android.text.TextWatcher;

final class RemarkTextWatcher implements TextWatcher {
    final Hour_select owner;

    RemarkTextWatcher(Hour_select owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text = editable.toString();
        owner.otRecord.remark = text.replace("'", "");
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        if (before != count) {
            owner.dataChanged = true;
        }

    }
}
