/*
 * Click handler for the hongbao money dialog. A logged-in user goes to the introduction screen
 * with a fixed amount and an id count; anyone else is sent to login.
 */
package com.dalvario.dgq.main.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.alrario.activity.HongbaoIntroductionAcitivity;
import com.alrario.gai.loginManage.view.Loging_Activity;

final class HongbaoMoneyClickListener implements View.OnClickListener {
    final float moneyAmount;
    final int idCount;
    final SalaryMainFragment host;
    final AlertDialog dialog;

    HongbaoMoneyClickListener(SalaryMainFragment host, final int idCount, AlertDialog dialog) {
        this.host = host;
        // Fixed at 10 for every instance, whatever the caller passes.
        this.moneyAmount = 10.0F;
        this.idCount = idCount;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        // Only the login branch cancels the dialog; after starting the introduction screen, the
        // dialog is left as it was.
        if (host.dbManager.loggedIn) {
            final Intent intent = new Intent();
            intent.setClass(SalaryMainFragment.staticContext, HongbaoIntroductionAcitivity.class);
            intent.putExtra("moneyFloat", moneyAmount);
            intent.putExtra("IDCountServer", idCount);
            host.startActivity(intent);
        } else {
            host.openActivity(Loging_Activity.class);
            dialog.cancel();
        }
    }
}
