/*
 * Builds the layout animations used by the calendar screens: a plain fade, fades combined with a
 * slide from above, below, left or right, and a Y-axis flip. Each method returns a new controller
 * that a caller assigns with setLayoutAnimation. BatchModeToggleListener, for example, uses the
 * slide-down builder on the title bar.
 */
package com.alrario.gai.calender;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

/**
 * Factories for layout animations applied to a container's children in normal order.
 * Each child is delayed by the given fraction of the animation's duration.
 */
public final class LayoutAnimations
{

    public static LayoutAnimationController fadeInAnimation()
    {
        // Fades children from transparent to opaque over 500 ms, with the controller's default
        // delay between children.
        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(500L);
        LayoutAnimationController layoutanimationcontroller = new LayoutAnimationController(animation);
        layoutanimationcontroller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return layoutanimationcontroller;
    }

    /**
     * Fades in while sliding down from one parent height above over 500 ms.
     */
    public static LayoutAnimationController fadeSlideDownAnimation()
    {
        // false means each child animation in the set keeps its own interpolator instead of
        // sharing the set's.
        AnimationSet set = new AnimationSet(false);
        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(500L);
        set.addAnimation(animation);
        // Y runs from minus one parent height to 0, so children drop in from above the parent's
        // top edge.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, -1F, Animation.RELATIVE_TO_PARENT, 0.0F);
        animation.setDuration(500L);
        set.addAnimation(animation);
        // A 0.5 delay on a 500 ms animation starts each child 250 ms after the previous one.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5F);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    /**
     * Mirror of the slide-down builder, but it lasts 300 ms and starts one parent height below, so
     * children rise into place with a 150 ms stagger.
     */
    public static LayoutAnimationController fadeSlideUpAnimation()
    {
        AnimationSet set = new AnimationSet(false);
        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(300L);
        set.addAnimation(animation);
        animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
        animation.setDuration(300L);
        set.addAnimation(animation);
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5F);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    /**
     * Relative to the view itself, so each child starts one of its own widths to the
     * left.
     */
    public static LayoutAnimationController fadeSlideFromLeftAnimation()
    {
        AnimationSet set = new AnimationSet(false);
        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(300L);
        set.addAnimation(animation);
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        animation.setDuration(300L);
        set.addAnimation(animation);
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5F);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    /**
     * Same shape as the slide-from-left builder, but it lasts 500 ms and each child starts one of
     * its own widths to the right.
     */
    public static LayoutAnimationController fadeSlideFromRightAnimation()
    {
        AnimationSet set = new AnimationSet(false);
        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(500L);
        set.addAnimation(animation);
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        animation.setDuration(500L);
        set.addAnimation(animation);
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5F);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    public static LayoutAnimationController flipAnimation(String direction)
    {
        float fromDegrees;
        // Only exactly "L" starts at 90 degrees; any other string, including "l", starts at -90,
        // and a null direction throws.
        if(direction.equals("L"))
        {
            fromDegrees = 90F;
        } else
        {
            fromDegrees = -90F;
        }
        Animation animation = new FlipAnimation(fromDegrees);
        animation.setDuration(200L);
        // A 0.1 delay staggers children by a tenth of the 200 ms duration, so each starts 20 ms
        // after the one before.
        LayoutAnimationController layoutanimationcontroller = new LayoutAnimationController(animation, 0.1F);
        layoutanimationcontroller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return layoutanimationcontroller;
    }
}
