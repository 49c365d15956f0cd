package com.alrario.gai.promote;

import com.alrario.gai.sync.ResultCallback;

final class InviterCallback implements ResultCallback {
    final String inviter;
    final ConfirmClickListener confirmClickListener;

    InviterCallback(ConfirmClickListener confirmClickListener1, String inviter1) {
        confirmClickListener = confirmClickListener1;
        inviter = inviter1;
    }

    /**
     * On success the normalised code is saved under "Inviter", shown on the screen, and the dialog
     * closes. On failure the dialog stays open for another try. The message is shown either way.
     */
    public void onResult(int i, String s, Object obj) {
        if(i == 0) {
            confirmClickListener.exchangeClickListener.activity.preferences.put("Inviter", inviter);
            confirmClickListener.exchangeClickListener.activity.inviteCodeText.setText((new StringBuilder("推荐人:")).append(inviter).toString());
            if(confirmClickListener.dialog != null && confirmClickListener.dialog.isShowing())
                confirmClickListener.dialog.cancel();
        }
        confirmClickListener.exchangeClickListener.activity.showShortToast(s);
    }
}
