package com.alrario.gai.loginManage.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Warns when the confirmation differs from the first password field on UserForgetPwdTwoActivity.
 */
final class PasswordWatcher implements TextWatcher {
    final UserForgetPwdTwoActivity activity;
    
    PasswordWatcher(UserForgetPwdTwoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int j, int k) {
           
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
        
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String tmp = activity.pwdInput.getText().toString().trim();
        // Warns only once both are the same length. "abcd" against "abce" warns, "abc" does not
        // yet, and "abcd" against "ABCD" warns too, as case counts. Only the first
        // field is trimmed.
        if ((editable.toString().length() == tmp.length()) && !editable.toString().equals(tmp)) {
            activity.showShortToast("两次输入的密码不同");
        }
        
    }
}
