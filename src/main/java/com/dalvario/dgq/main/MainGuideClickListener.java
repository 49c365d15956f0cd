/*
 * Handles a click by logging operation 132 and then branching on login state. A logged-in user
 * toggles the popup of post choices, playing the post animation when it opens. A user who is not
 * logged in is sent to Loging_Activity instead.
 */
package com.dalvario.dgq.main;

import android.content.Intent;
import android.view.View;

import com.dalvario.dgq.entity.enums.OpType;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

final class MainGuideClickListener implements View.OnClickListener {

    MainGuideClickListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.logger.logOperation("132", OpType.onClick);
        if (BaseApp.isLoggedIn()) {
            // The guide flag is cleared on every click from a logged-in user, before either popup
            // branch runs.
            activity.prefs.setBoolean("is_first_type_guide_one", false);
            // Toggle: an open popup is dismissed with dispatchPageAction(0). Otherwise dispatchPageAction(1)
            // runs, the post animation starts and the popup of post choices opens.
            if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
                activity.popupWindow.dismiss();
                MainFragmentActivity.dispatchPageAction(activity, 0);
                return;
            } else {
                MainFragmentActivity.dispatchPageAction(activity, 1);
                // Fill-after keeps postLayout at the animation's final state once it ends;
                // fill-before is turned off.
                activity.postAnimation.setFillAfter(true);
                activity.postAnimation.setFillBefore(false);
                // Clearing any running animation first makes the new one start from its beginning.
                activity.postLayout.clearAnimation();
                activity.postLayout.startAnimation(activity.postAnimation);
                activity.initmPopupWindowView(view);
                return;
            }
        } else {
            // The click was already logged as 132 before this branch; the login screen is started
            // from activity.context.
            Intent intent = new Intent();
            intent.setClass(activity.context, Loging_Activity.class);
            activity.context.startActivity(intent);
            return;
        }
    }

    final MainFragmentActivity activity;
}
