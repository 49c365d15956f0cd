/*
 * Closes the medal alert screen by finishing its activity when the close view is clicked.
 */
package com.dalvario.forum;

import android.view.View;

final class MedalAlertCloseListener implements View.OnClickListener {
    final MedalAlertDailogActivity activity;

    MedalAlertCloseListener(MedalAlertDailogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
