/*
 * Watches the search input of SearchGodNameActivity and acts only in onTextChanged, where it swaps
 * the visible panel. The before and after callbacks do nothing, and no search request is started
 * from this watcher.
 */
package com.dalvario.forum;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchGodNameTextWatcher implements TextWatcher {
    final SearchGodNameActivity activity;

    SearchGodNameTextWatcher(SearchGodNameActivity searchGodNameActivity) {
        this.activity = searchGodNameActivity;
    }

    /**
     * Any edit, including clearing, switches to the history panel and hides the old results.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        this.activity.historyLayout.setVisibility(View.VISIBLE);
        this.activity.resultLayout.setVisibility(View.GONE);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
