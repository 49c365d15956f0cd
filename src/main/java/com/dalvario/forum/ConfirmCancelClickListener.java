/*
 * Click handler that runs the activity's blacklist confirmation through the static
 * confirmBlacklist and then cancels the arrow dialog.
 */
package com.dalvario.forum;

import android.view.View;

final class ConfirmCancelClickListener implements View.OnClickListener {
    final SetIEditorialActivity activity;

    ConfirmCancelClickListener(SetIEditorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SetIEditorialActivity.confirmBlacklist(this.activity);
        this.activity.arrowDialog.cancel();
    }
}
