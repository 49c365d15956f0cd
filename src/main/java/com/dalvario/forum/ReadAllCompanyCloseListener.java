/*
 * Click listener whose every click calls finish() on the ReadAllCompanyActivity it was built with,
 * closing that screen.
 */
package com.dalvario.forum;

import android.view.View;

final class ReadAllCompanyCloseListener implements View.OnClickListener {

    final ReadAllCompanyActivity activity;

    ReadAllCompanyCloseListener(ReadAllCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
