/*
 * Keeps the login button's background in step with the account field. Each change copies the field
 * text into pendingToken. LoginPasswordWatcher does the same for the password field into
 * pendingOpenId, and each watcher reads the other's value.
 */
package com.dalvario.dgq.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.alrario.activity.R;

/**
 * The watcher used for login account editor.
 */
final class LoginAccountWatcher implements TextWatcher {

    private final LoginActivity activity;

    LoginAccountWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        activity.pendingToken = activity.phoneEdit.getText().toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so a field of only spaces counts as empty and greys the button. The
        // button turns blue only when pendingOpenId is non-empty as well; otherwise its background
        // is left as it was.
        String phoneString = activity.phoneEdit.getText().toString().trim();
        if (phoneString.length() == 0) {
            activity.loginButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
        } else if (activity.pendingOpenId != null && !activity.pendingOpenId.equals("")) {
            activity.loginButton.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
        }
    }

}
