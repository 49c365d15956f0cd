package com.alrario.gai.user_info;

import android.view.View;

import com.alrario.activity.R;

/**
 * Flips "is_reminder": while set, the main screen no longer checks for a new version. The check
 * mark shows the stored value.
 */
final class NoReminderClickListener implements View.OnClickListener {
    final New_RevActivity activity;

    NoReminderClickListener(New_RevActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean noReminder = !activity.prefsHelper.getBoolean("is_reminder", false);
        activity.prefsHelper.setBoolean("is_reminder", noReminder);
        activity.noReminderImage.setImageResource(noReminder ? R.drawable.jjb_on : R.drawable.jjb_off);
    }
}
