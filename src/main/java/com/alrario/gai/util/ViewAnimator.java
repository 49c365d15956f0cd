/*
 * Fades a LinearLayout in or out over FADE_DURATION (300 ms) with an AlphaAnimation, setting its
 * final visibility right after the animation starts.
 */
package com.alrario.gai.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

/**
 * 视图动画工具（渐显/渐隐）
 */
public final class ViewAnimator {

    /** 渐显/渐隐动画时长（毫秒） */
    public static final int FADE_DURATION = 300;

    /**
     * 渐显
     */
    public static void fadeIn(LinearLayout v) {
        AlphaAnimation alphaIn = new AlphaAnimation(0.0f, 1.0f);
        alphaIn.setDuration(FADE_DURATION);
        v.startAnimation(alphaIn);
        // The view starts from alpha 0 as it becomes visible, so it appears without a flash.
        v.setVisibility(View.VISIBLE);
    }

    /**
     * 渐隐
     */
    public static void fadeOut(LinearLayout v) {
        AlphaAnimation alphaOut = new AlphaAnimation(1.0f, 0.0f);
        alphaOut.setDuration(FADE_DURATION);
        v.startAnimation(alphaOut);
        // Visibility is set at once, not when the animation ends.
        v.setVisibility(View.GONE);
    }
}
