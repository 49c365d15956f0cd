/*
 * Watches the phone field of MineInfoActivity, comparing each edit with the activity's phone value
 * and checking it against the 11-digit length.
 */
package com.dalvario.dgq.integral;

import android.text.Editable;
import android.text.TextWatcher;

final class MineInfoTextWatcher implements TextWatcher {

    /**
     * Held to read the activity's phone field, which initData fills before it attaches this
     * watcher.
     */
    final MineInfoActivity activity;

    MineInfoTextWatcher(MineInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        int length = s.length();
        if (activity.phone.equals(s.toString()) && length == 11)
            ;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int length = editable.length();

        // 如果输入的手机号不是11位
        if (length != 11) {
            if (length <= 11) {
            }
        }
    }
}
