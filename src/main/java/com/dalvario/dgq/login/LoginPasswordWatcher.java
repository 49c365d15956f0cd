/*
 * Mirrors LoginAccountWatcher for the password field: each change copies the field text into
 * pendingOpenId, which the account watcher reads.
 */
package com.dalvario.dgq.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.alrario.activity.R;

final class LoginPasswordWatcher implements TextWatcher {

    private final LoginActivity activity;

    LoginPasswordWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        activity.pendingOpenId = activity.passwordEdit.getText().toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Input of only spaces trims to length 0 and sets the cancel background. The blue
        // background also needs pendingToken, the untrimmed account text, to be non-empty; if it
        // is empty the background stays unchanged.
        String pwdString = activity.passwordEdit.getText().toString().trim();
        if (pwdString.length() == 0) {
            activity.loginButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
        } else if (activity.pendingToken != null && !activity.pendingToken.equals("")) {
            activity.loginButton.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
        }
    }

}
