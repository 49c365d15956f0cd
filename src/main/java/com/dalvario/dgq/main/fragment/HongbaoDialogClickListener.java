/*
 * A click handler that records a statistics event, opens the hongbao introduction screen and then
 * cancels its dialog.
 */
package com.dalvario.dgq.main.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.dalvario.dgq.entity.enums.OpType;
import com.alrario.activity.HongbaoIntroductionAcitivity;

final class HongbaoDialogClickListener implements View.OnClickListener {
    final SalaryMainFragment host;
    final AlertDialog dialog;

    HongbaoDialogClickListener(SalaryMainFragment host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        host.statisticsHelper.logOperation("270", OpType.onClick);
        host.openActivity(HongbaoIntroductionAcitivity.class);
        // The dialog is cancelled only after the introduction screen has been started.
        dialog.cancel();
    }
}
