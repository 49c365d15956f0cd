/*
 * Click handler that cancels the given AlertDialog and then opens MineQuestRewardActivity through
 * the RegistrationBeforeActivity it holds. The dialog is closed before the new screen starts.
 */
package com.dalvario.forum;

import android.app.AlertDialog;
import android.view.View;

final class GoToRewardClickListener implements View.OnClickListener {
    final RegistrationBeforeActivity activity;
    final AlertDialog dialog;

    GoToRewardClickListener(RegistrationBeforeActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.cancel();
        this.activity.openActivity(MineQuestRewardActivity.class);
    }
}
