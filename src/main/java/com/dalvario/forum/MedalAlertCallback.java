/*
 * Handles the medal claim response: code 0 toasts the message, opens the all-medals screen with
 * the current user's id and the medal's details marked as from task, then closes the alert;
 * failures toast the message.
 */
package com.dalvario.forum;

import android.content.Intent;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

final class MedalAlertCallback implements ResponseListener {
    final MedalAlertDailogActivity activity;

    MedalAlertCallback(MedalAlertDailogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, String msg, Object obj) {
        // Only code 0 acts; any other success code does nothing at all, not even a toast.
        switch (code) {
            case 0:
                activity.showShortToast(msg);
                Intent intent = new Intent(activity.context, AllMedalActivity.class);
                intent.putExtra("uid", BaseApp.userSession.uid);
                intent.putExtra("um_id", activity.medalId);
                intent.putExtra("medal_name", activity.medalName);
                intent.putExtra("icon", activity.iconUrl);
                intent.putExtra("experience", activity.experience);
                intent.putExtra("money", activity.money);
                intent.putExtra("from", "task");
                activity.startActivity(intent);
                activity.finish();
                break;
        }
    }

    @Override
    public final void onFailure(int code, String msg, Object obj) {
        activity.showShortToast(msg);
    }
}
