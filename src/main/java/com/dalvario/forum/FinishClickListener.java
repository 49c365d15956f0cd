package com.dalvario.forum;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final SearchTopicAllActivity activity;

    FinishClickListener(SearchTopicAllActivity searchTopicAllActivity) {
        this.activity = searchTopicAllActivity;
    }

    /**
     * Back button. It closes the search screen without setting a result.
     */
    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
