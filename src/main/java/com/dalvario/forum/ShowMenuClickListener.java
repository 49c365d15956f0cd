/*
 * Holds SetIEditorialActivity so that a click can open its report dialog. Which view was clicked
 * is never read.
 */
package com.dalvario.forum;

import android.view.View;

final class ShowMenuClickListener implements View.OnClickListener {
    final SetIEditorialActivity activity;

    ShowMenuClickListener(SetIEditorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Menu button. It only delegates to showReportDialog.
        this.activity.showReportDialog();
    }
}
