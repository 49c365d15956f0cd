package com.dalvario.dgq.integral;

import android.text.Editable;
import android.text.TextWatcher;

final class MineInfoTextWatcher implements TextWatcher {

    final MineInfoActivity activity;

    MineInfoTextWatcher(MineInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int start, int before,
            int count) {
        int i = charsequence.length();
        if (activity.phone.equals(charsequence.toString()) && i == 11)
            ;
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int start, int count,
            int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int i = editable.length();

        // 如果输入的手机号不是11位
        if (i != 11) {
            if (i <= 11) {
            }
        }
    }
}
