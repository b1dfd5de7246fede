/*
 * Slides a ViewGroup down out of sight or up into place with accelerate-decelerate translate
 * animations that run for 700 ms by default. The three-argument hideView does the work for both
 * shorter hide overloads and sets the view to GONE only when its animation ends. showView makes
 * the view VISIBLE before animating, so the view is drawn while it slides back into place.
 */
package com.android.tyrb.home.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.android.tyrb.utils.Loger;

public class AnimationUtils {
    /**
     * Default duration in milliseconds, used by both shorter hideView overloads and by showView.
     */
    public static final int imageBottomAnimationTime = 700;

    /**
     * @param hideView 要隐藏的View
     */
    public static void hideView(final ViewGroup hideView) {
        hideView(hideView, imageBottomAnimationTime, false);
    }

    public static void hideView(final ViewGroup hideView, boolean isUp) {
        hideView(hideView, imageBottomAnimationTime, isUp);
    }

    /**
     * 向下隐藏view的动画
     *
     * @param hideView
     */
    public static void hideView(final ViewGroup hideView, int time, boolean isUp) {
        // With isUp the slide starts 10 pixels above the resting position, giving a small lift
        // before the drop; otherwise it starts at the resting position.
        int startAnimationY = 0;
        if (isUp) {
            startAnimationY = -10;
        }
        // Moves on the vertical axis only, from the start offset down by the view's measured
        // height, so a view not yet measured (height 0) barely moves before it hides.
        TranslateAnimation hideAnimation = new TranslateAnimation(0f, 0f, startAnimationY, hideView.getMeasuredHeight());
        hideAnimation.setDuration(time);
        // Fill-after is off, so the view returns to its layout position when the animation
        // finishes; the end listener sets GONE at that same moment so the jump back is not seen.
        hideAnimation.setFillAfter(false);
        hideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideView.setVisibility(View.GONE);
                // Resets the view to fully opaque so it shows normally the next time it is made
                // visible.
                hideView.setAlpha(1);
                if (hideView.getVisibility() == View.GONE) {
                    Loger.e("123", "0000000000000000000隐藏-----------");
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        hideView.startAnimation(hideAnimation);
    }


    /**
     * 向上显示view的动画
     *
     * @param showView
     */
    public static void showView(final ViewGroup showView) {
        // The view has to be visible before the animation starts, because a GONE view is not drawn
        // during the slide.
        showView.setVisibility(View.VISIBLE);
        // Starts one measured height below the resting position and ends at zero offset, which
        // reverses the hide path.
        TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0, showView.getMeasuredHeight(), 0);
        mHiddenAction.setDuration(imageBottomAnimationTime);
        mHiddenAction.setFillAfter(false);
        mHiddenAction.setInterpolator(new AccelerateDecelerateInterpolator());
        showView.startAnimation(mHiddenAction);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

}
