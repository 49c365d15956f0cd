/*
 * Checks the typed invite code and, when it has six characters, posts it to the server behind a
 * progress dialog, with InviterCallback handling the reply.
 */
package com.alrario.gai.promote;

import android.app.AlertDialog;
import android.view.View;

import com.alrario.gai.sync.SoapRequest;

final class ConfirmClickListener implements android.view.View.OnClickListener {
    final AlertDialog dialog;
    final ExchangeCodeClickListener exchangeClickListener;

    ConfirmClickListener(ExchangeCodeClickListener exchangeClickListener, AlertDialog dialog) {
        this.exchangeClickListener = exchangeClickListener;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // The code is trimmed and upper-cased before the length test, so " ab12cd " becomes AB12CD
        // and passes; inviterInput is set by ExchangeCodeClickListener before this button gets its
        // listener.
        String inviter = exchangeClickListener.activity.inviterInput.getText().toString().trim().toUpperCase();
        if(inviter.length() != 6)
            exchangeClickListener.activity.showShortToast("请输入6位邀请码");
        else {
            SoapRequest request = exchangeClickListener.activity.requestHelper.requestBuilder.buildInviterRequest(inviter);
            exchangeClickListener.activity.requestHelper.postWithDialog(request, true, "正在更新...", new InviterCallback(this, inviter));
        }
    }
}
