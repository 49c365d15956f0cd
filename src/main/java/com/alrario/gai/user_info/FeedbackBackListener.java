package com.alrario.gai.user_info;

import android.view.View;

/**
 * Back button that finishes the backup setup screen.
 */
final class FeedbackBackListener implements View.OnClickListener {
    final Backup_setup_Activity activity;

    FeedbackBackListener(Backup_setup_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
