/*
 * Handler for the back button of person_SetActivity that does the same as the back-arrow handler:
 * it goes on to MainFragmentActivity when opened from login, hides the keyboard and finishes.
 */
package com.alrario.gai.user_info;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalvario.dgq.main.MainFragmentActivity;

final class SetActivityFinishClickListener implements View.OnClickListener {
    final person_SetActivity activity;

    SetActivityFinishClickListener(person_SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // getIntent returns the intent that started this screen, and setClass does not clear its
        // extras, so QQNickName and fromloging reach the main screen.
        Intent intent = activity.getIntent();
        if (activity.fromLogin) {// 启动主界面
            intent.setClass(person_SetActivity.appContext,
                    MainFragmentActivity.class);
            activity.startActivity(intent);
        }

        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 强制隐藏键盘
        imm.hideSoftInputFromWindow(activity.nickNameEdit.getWindowToken(), 0);
        activity.finish();
    }
}
