/*
 * Checks the nickname typed on the person settings screen and, when it is acceptable, closes the
 * soft keyboard. The name itself is not stored or sent here.
 */
package com.alrario.gai.user_info;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

final class NickNameSaveClickListener implements View.OnClickListener {
    final person_SetActivity activity;

    NickNameSaveClickListener(person_SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String nickname = activity.nickNameEdit.getText().toString();
        // 判断昵称
        if (nickname.length() < 2) {
            Toast.makeText(person_SetActivity.appContext, "昵称长度大于2位",
                    Toast.LENGTH_LONG).show();
        } else if (nickname.length() > 8) {
            Toast.makeText(person_SetActivity.appContext, "昵称长度小于8位",
                    Toast.LENGTH_LONG).show();
        } else {
            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // 强制隐藏键盘
            imm.hideSoftInputFromWindow(activity.nickNameEdit.getWindowToken(),
                    0);
        }
    }
}
