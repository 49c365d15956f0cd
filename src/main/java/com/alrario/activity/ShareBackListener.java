/*
 * Click listener that finishes ShareActivity on any click of the view it is set on, closing the
 * share screen.
 */
package com.alrario.activity;

import android.view.View;

final class ShareBackListener implements View.OnClickListener {

    final ShareActivity activity;

    ShareBackListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
