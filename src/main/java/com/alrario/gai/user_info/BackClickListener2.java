package com.alrario.gai.user_info;

import android.view.View;

/**
 * Back control of the new-version screen.
 */
final class BackClickListener2 implements View.OnClickListener {
    final New_RevActivity activity;

    BackClickListener2(New_RevActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
