package com.dalvario.forum;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchGodNameTextWatcher implements TextWatcher {
    final SearchGodNameActivity activity;

    SearchGodNameTextWatcher(SearchGodNameActivity searchGodNameActivity) {
        this.activity = searchGodNameActivity;
    }

    /**
     * Any edit, including clearing, switches to the history panel (0 = VISIBLE) and hides the old
     * results (8 = GONE).
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        this.activity.searchEdit.getText().toString();
        this.activity.historyLayout.setVisibility(0);
        this.activity.resultLayout.setVisibility(8);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
