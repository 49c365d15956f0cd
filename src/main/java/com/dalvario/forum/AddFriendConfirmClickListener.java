package com.dalvario.forum;

import android.view.View;

final class AddFriendConfirmClickListener implements View.OnClickListener {
    final AddFriendActivity activity;

    AddFriendConfirmClickListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // forceChoice is set before showHometownConfirm so that call sees it; the picker closes
        // afterwards.
        activity.forceChoice = true;
        activity.showHometownConfirm();
        activity.pickerDialog.cancel();
    }
}
