package com.dalvario.forum;

import android.view.View;

/**
 * Back button that finishes the topic search screen.
 */
final class BackClickListener implements View.OnClickListener {
    final SearchTopicAllActivity activity;

    BackClickListener(SearchTopicAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
