package com.dalvario.forum;

import android.view.View;

final class MedalAlertClickListener implements View.OnClickListener {
    final MedalAlertDailogActivity activity;

    MedalAlertClickListener(MedalAlertDailogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // isGet 0 calls getMedal; any other value opens all medals instead.
        if (activity.isGet == 0) {
            MedalAlertDailogActivity.getMedal(activity);
        } else {
            MedalAlertDailogActivity.openAllMedals(activity);
        }
    }
}
