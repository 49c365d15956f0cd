/*
 * Applies the server's answer to an invite code. On code 0 it saves the code under Inviter in
 * preferences, shows it with a prefix on the activity's invite code text, and closes the dialog.
 */
package com.alrario.gai.promote;

import com.alrario.gai.sync.ResultCallback;

final class InviterCallback implements ResultCallback {
    final String inviter;
    final ConfirmClickListener confirmClickListener;

    InviterCallback(ConfirmClickListener confirmClickListener, String inviter) {
        this.confirmClickListener = confirmClickListener;
        this.inviter = inviter;
    }

    public void onResult(int code, String message, Object data) {
        if(code == 0) {
            confirmClickListener.exchangeClickListener.activity.preferences.put("Inviter", inviter);
            confirmClickListener.exchangeClickListener.activity.inviteCodeText.setText((new StringBuilder("推荐人:")).append(inviter).toString());
            if(confirmClickListener.dialog != null && confirmClickListener.dialog.isShowing())
                confirmClickListener.dialog.cancel();
        }
        // The server message is toasted for success and failure alike, so after an error the
        // dialog stays open for another try.
        confirmClickListener.exchangeClickListener.activity.showShortToast(message);
    }
}
