package com.dalvario.forum;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the nickname to at most 8 characters, the longest a nickname may be.
 */
final class NickNameTextWatcher implements TextWatcher {
    final GetNickNameActivity activity;

    NickNameTextWatcher(GetNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.length() > 8) {
            s.delete(8, s.length());
        }
    }
}
