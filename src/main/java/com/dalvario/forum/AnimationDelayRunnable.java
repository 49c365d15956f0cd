package com.dalvario.forum;

import android.view.View;

/**
 * 动画播放完后隐藏视图
 */
final class AnimationDelayRunnable implements Runnable {
    final RegistrationBeforeActivity activity;
    final View view;

    AnimationDelayRunnable(RegistrationBeforeActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }
}
