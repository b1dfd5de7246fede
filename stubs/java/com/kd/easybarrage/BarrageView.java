/*
 * Stands in for EasyBarrage's BarrageView (com.kd.easybarrage), which no registry serves: each barrage
 * added is shown as a TextView that moves from the right edge to beyond the left edge (8 s), in
 * rows taken in turn; a row's next barrage starts when the previous one has moved half way.
 * destroy() stops and removes them all.
 */
package com.kd.easybarrage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BarrageView extends FrameLayout {
    private static final long DURATION = 8000;
    private static final float TEXT_SIZE_SP = 16;

    private final List<Animator> mAnimators = new ArrayList<>();
    private final List<Long> mRowFreeAt = new ArrayList<>();
    private int mNextRow;

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addBarrage(Barrage barrage) {
        final TextView textView = new TextView(getContext());
        textView.setText(barrage.getContent());
        textView.setSingleLine(true);
        textView.setTextColor(Color.WHITE);
        textView.setShadowLayer(2, 1, 1, Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        float textWidth = textView.getPaint().measureText(barrage.getContent() == null ? "" : barrage.getContent());
        float rowHeight = textView.getLineHeight() * 1.4f;

        int rows = Math.max(1, (int) (getHeight() / rowHeight));
        int row = mNextRow % rows;
        mNextRow = row + 1;
        while (mRowFreeAt.size() < rows) {
            mRowFreeAt.add(0L);
        }
        long now = System.currentTimeMillis();
        long delay = Math.max(0, mRowFreeAt.get(row) - now);
        mRowFreeAt.set(row, now + delay + DURATION / 2);

        int width = getWidth();
        textView.setTranslationX(width);
        textView.setTranslationY(row * rowHeight);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        final ObjectAnimator animator = ObjectAnimator.ofFloat(textView, "translationX", width, -textWidth);
        animator.setDuration(DURATION);
        animator.setStartDelay(delay);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimators.remove(animator);
                removeView(textView);
            }
        });
        mAnimators.add(animator);
        animator.start();
    }

    public void destroy() {
        for (Animator animator : new ArrayList<>(mAnimators)) {
            animator.cancel();
        }
        mAnimators.clear();
        mRowFreeAt.clear();
        removeAllViews();
    }
}
