/*
 * Marks the Hour_select_bak result as changed when a remark edit changes the text length.
 */
package com.alrario.gai.calender;

import android.text.Editable;
import android.text.TextWatcher;

final class BakRemarkWatcher
    implements TextWatcher {
    final Hour_select_bak owner;

    BakRemarkWatcher(final Hour_select_bak owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(final Editable s) {
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // before differs from count only when the edit changes the length, so swapping one
        // character for another leaves the flag unset.
        if(before != count) {
            owner.resultChanged = true;
        }
    }
}
