/*
 * Dismisses the add-friend activity's picker dialog by cancelling it whenever the bound view is
 * clicked.
 */
package com.dalvario.forum;

import android.view.View;

final class AddFriendCancelClickListener implements View.OnClickListener {
    final AddFriendActivity activity;

    AddFriendCancelClickListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.pickerDialog.cancel();
    }
}
