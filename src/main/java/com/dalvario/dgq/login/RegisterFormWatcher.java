/*
 * A TextWatcher that, after each edit, sets the background of RegisterOneActivity's next button by
 * reading the code, phone and password fields straight from the activity.
 */
package com.dalvario.dgq.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.alrario.activity.R;

final class RegisterFormWatcher implements TextWatcher {

    RegisterFormWatcher(RegisterOneActivity activity) {
        this.activity = activity;
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void afterTextChanged(Editable editable) {
        // A blank or whitespace-only code sets the cancel background at once, whatever the other
        // two fields hold.
        if (activity.codeEdit.getText().toString().trim().length() == 0) {
            activity.nextButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
            return;
        }
        // Blue needs phone and password non-blank as well; if either is blank, the background is
        // left as it was.
        if (activity.phoneEdit.getText().toString().trim().length() != 0
                && activity.passwordEdit.getText().toString().trim().length() != 0) {
            activity.nextButton.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
            return;
        } else {
            return;
        }
    }

    final RegisterOneActivity activity;
}
