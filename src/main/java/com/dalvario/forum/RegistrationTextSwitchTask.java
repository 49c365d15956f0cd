/*
 * Steps the broadcast line of RegistrationActivity. While retryCount is still a valid index into
 * pendingNames, it shows that entry followed by the same index of selectedNames inside a font tag,
 * and gives the container a fade-in, slide-up layout animation. retryCount then grows, and
 * reaching pendingNames.size() calls onBroadcastComplete. checkRunnable is posted again after 3
 * seconds on each run.
 */
package com.dalvario.forum;

import android.text.Html;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

final class RegistrationTextSwitchTask implements Runnable {

    final RegistrationActivity activity;

    RegistrationTextSwitchTask(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.pendingNames.size() > activity.retryCount) {
            activity.boradcastContainer.clearAnimation();
            // selectedNames must hold at least as many entries as pendingNames, because the same
            // index is read from both.
            activity.boradcastText.setText(Html.fromHtml(activity.pendingNames.get(activity.retryCount).toString()
                    + "<font color=\"#ff730d\" font size>"
                    + activity.selectedNames.get(activity.retryCount).toString()
                    + "</font>"));

            AnimationSet set = new AnimationSet(false);
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(300);
            set.addAnimation(animation);

            // Y runs from 1.0 to 0.0 of the parent's height, so the children slide up from below
            // while fading in over 300 ms.
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            animation.setDuration(300);
            set.addAnimation(animation);

            LayoutAnimationController controller =
                    new LayoutAnimationController(set, 0.5f);
            controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
            activity.boradcastContainer.setLayoutAnimation(controller);
        }
        // With 3 pending names, runs at counts 0, 1 and 2 show text, and the third run calls
        // onBroadcastComplete when the count becomes 3.
        activity.retryCount++;
        if (activity.retryCount == activity.pendingNames.size()) {
            activity.onBroadcastComplete();
        }
        activity.handler.postDelayed(activity.checkRunnable, 3 * 1000);
    }
}
