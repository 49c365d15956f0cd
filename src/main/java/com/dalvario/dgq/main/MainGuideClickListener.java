package com.dalvario.dgq.main;

import android.content.Intent;
import android.view.View;

import com.dalvario.dgq.entity.enums.OpType;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

final class MainGuideClickListener implements View.OnClickListener {

    MainGuideClickListener(MainFragmentActivity mainfragmentactivity) {
        activity = mainfragmentactivity;
    }

    /**
     * Op 132 is logged before the login check, so it is logged for users who are not logged in as
     * well.
     */
    public final void onClick(View view) {
        activity.logger.recordOp("132", OpType.onClick);
        if (BaseApp.isLoggedIn()) {
            activity.prefs.putBoolean("is_first_type_guide_one", false);
            // Toggle: an open popup is dismissed with access$3900(0). Otherwise access$3900(1)
            // runs and the post animation starts.
            if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
                activity.popupWindow.dismiss();
                MainFragmentActivity.access$3900(activity, 0);
                return;
            } else {
                MainFragmentActivity.access$3900(activity, 1);
                // Fill-after keeps the end frame, and clearing first restarts the animation from
                // its start.
                activity.postAnimation.setFillAfter(true);
                activity.postAnimation.setFillBefore(false);
                activity.postLayout.clearAnimation();
                activity.postLayout.startAnimation(activity.postAnimation);
                return;
            }
        } else {
            // When not logged in, the guide flag stays set and the login screen opens.
            Intent intent = new Intent();
            intent.setClass(activity.context, Loging_Activity.class);
            activity.context.startActivity(intent);
            return;
        }
    }

    final MainFragmentActivity activity;
}
