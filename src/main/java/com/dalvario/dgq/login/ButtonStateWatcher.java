/*
 * Recolours the registration screen's next button after each change to the password field. The
 * blue background is used only when the password, phone and verification-code fields all hold
 * non-blank text.
 */
package com.dalvario.dgq.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.alrario.activity.R;

final class ButtonStateWatcher implements TextWatcher {
    final RegisterOneActivity activity;

    ButtonStateWatcher(RegisterOneActivity activity) {
        this.activity = activity;
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * All three fields are re-read and trimmed on each change instead of using the edited text.
     * For example, a password of only spaces counts as empty and gives the cancel background. Only
     * the password field carries this watcher; the phone and code fields get other watchers in
     * RegisterOneActivity.
     */
    public final void afterTextChanged(Editable editable) {
        if (this.activity.passwordEdit.getText().toString().trim().length() == 0) // No password. Cancel
            this.activity.nextButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
        else if ((this.activity.phoneEdit.getText().toString().trim().length() != 0) && (this.activity.codeEdit.getText().toString().trim().length() != 0)) // Phone and verification code fine. Blue button
            this.activity.nextButton.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
        else
            this.activity.nextButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
    }
}
