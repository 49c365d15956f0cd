/*
 * Hides the soft keyboard when a search row is tapped, and the tap does nothing else here.
 */
package com.dalvario.forum;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

final class TopicSearchItemClickListener implements AdapterView.OnItemClickListener {

    private final TopicSearchActivity activity;

    TopicSearchItemClickListener(TopicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the activity's currently focused view, with HIDE_NOT_ALWAYS
        // as the flag.
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
