/*
 * Each addFavor call adds a new heart ImageView at the bottom centre of this layout and runs three
 * animators on it together for DURATION: it rises, drifts sideways and fades out, and the view is
 * removed when the set ends. Every call makes its own view and AnimatorSet, so several hearts can
 * be in flight at once. Both distances come from getHeight and getWidth at the moment of the call,
 * so the layout must already be measured.
 */
package vellavio.android.com.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

import vellavio.android.com.live.R;

/**
 * 点赞动画：每次addFavor从底部中间升起一颗心，边升边淡出，结束后移除
 */
public class HeartLayout extends RelativeLayout {

    /**
     * Milliseconds shared by all three animators of one heart.
     */
    private static final long DURATION = 1500L;
    /**
     * One generator per layout gives each heart its own horizontal drift.
     */
    private final Random random = new Random();

    public HeartLayout(Context context) {
        super(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addFavor() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.icon_live_heart);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        // The rise below moves the heart from the bottom until its top meets the parent's top,
        // using the drawable's intrinsic height because the new view is not measured yet; a 1000
        // px layout and a 60 px drawable give a rise of -940.
        addView(heart, lp);

        // 上升到顶部，左右随机偏移一点
        float rise = -(getHeight() - heart.getDrawable().getIntrinsicHeight());
        // nextFloat is in [0, 1), so the drift is at most a quarter of the width either way; with
        // a width of 400 and nextFloat 0.9 the drift is 0.4 * 200 = 80 px to the right.
        float drift = (random.nextFloat() - 0.5f) * getWidth() / 2;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(heart, View.TRANSLATION_Y, 0f, rise),
                ObjectAnimator.ofFloat(heart, View.TRANSLATION_X, 0f, drift),
                ObjectAnimator.ofFloat(heart, View.ALPHA, 1f, 0f));
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each heart when its animation ends keeps finished hearts from piling up
                // as children.
                removeView(heart);
            }
        });
        set.start();
    }
}
