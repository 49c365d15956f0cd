/*
 * Closes the share screen: every click on the view it is attached to calls finish on
 * ShareActivity.
 */
package com.alrario.activity;

import android.view.View;

final class ShareCloseListener implements View.OnClickListener {

    final ShareActivity activity;

    ShareCloseListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
