package com.dalvario.forum;

import android.view.View;

final class MedalAlertClickListener implements View.OnClickListener {
    final MedalAlertDailogActivity activity;

    MedalAlertClickListener(MedalAlertDailogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // isGet 0 claims the medal; any other value opens the share screen instead.
        if (activity.isGet == 0) {
            MedalAlertDailogActivity.receiveMedal(activity);
        } else {
            MedalAlertDailogActivity.openShare(activity);
        }
    }
}
