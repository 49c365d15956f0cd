package com.dalvario.forum;

import android.view.View;

final class ClearCancelClickListener implements View.OnClickListener {
    final SetIEditorialActivity activity;

    ClearCancelClickListener(SetIEditorialActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        // Clears the blacklist entry first, then closes the same arrow dialog.
        this.activity.clearBlackList();
        this.activity.arrowDialog.cancel();
    }
}
