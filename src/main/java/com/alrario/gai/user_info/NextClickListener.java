package com.alrario.gai.user_info;

import android.view.View;

/**
 * "Next time": closes the new-version screen without downloading.
 */
final class NextClickListener implements View.OnClickListener {
    final New_RevActivity activity;

    NextClickListener(New_RevActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
