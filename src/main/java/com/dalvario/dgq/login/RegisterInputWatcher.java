/*
 * A TextWatcher on the registration screen with two jobs: after each edit it decides whether a
 * verification code is needed, and it sets the next button's background from the phone, code and
 * password fields of RegisterOneActivity.
 */
package com.dalvario.dgq.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alrario.activity.R;

final class RegisterInputWatcher implements TextWatcher {

    RegisterInputWatcher(RegisterOneActivity activity) {
        this.activity = activity;
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole text is compared with savedPhone exactly, with no trimming, so one extra space
        // counts as a different number and sets needVerifyCode.
        if (activity.savedPhone.equals(s.toString())) {
            // GONE frees the layout's space; INVISIBLE keeps the button's slot.
            activity.verifyCodeLayout.setVisibility(View.GONE);
            activity.sendCodeButton.setVisibility(View.INVISIBLE);
            activity.needVerifyCode = false;
            return;
        } else {
            activity.needVerifyCode = true;
            activity.verifyCodeLayout.setVisibility(View.VISIBLE);
            activity.sendCodeButton.setVisibility(View.VISIBLE);
            return;
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void afterTextChanged(Editable editable) {
        // This is the same rule as RegisterFormWatcher with phone and code swapped. A blank phone
        // sets the cancel background, and blue also needs code and password non-blank. Otherwise
        // the background is left unchanged.
        if (activity.phoneEdit.getText().toString().trim().length() == 0) {
            activity.nextButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
            return;
        }
        if (activity.codeEdit.getText().toString().trim().length() != 0
                && activity.passwordEdit.getText().toString().trim().length() != 0) {
            activity.nextButton.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
            return;
        } else {
            return;
        }
    }

    final RegisterOneActivity activity;
}
