/*
 * Shows a pop-up menu as a full-window overlay. Builder collects the items and an animation type;
 * create() builds the view and calls show(), which adds the overlay to the Activity's decor view
 * with the item column under the anchor. startAnimation() then flips or slides the items in. A
 * touch outside the items dismisses the overlay, while an item click reports its index to
 * OnFlipClickListener and then dismisses. dismiss() detaches the overlay and calls the listener's
 * dismiss() only while the overlay is still attached.
 */
package vellavio.android.com.depends.widget.flipshare;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出菜单：盖在整个窗口上，在锚点View下方竖排列出各项，各项可依次翻转或滑入。
 * 点一项回调 onItemClick(位置) 并关闭；点菜单外关闭。关闭时回调 dismiss()。
 */
public class FlipShareView extends FrameLayout {
    private static final int TYPE_VERTICAL = 0;
    private static final int TYPE_HORIZONTAL = 1;
    private static final int TYPE_SLIDE = 2;
    /**
     * ARGB color for the overlay: a part-transparent black behind the items.
     */
    private static final int DIM_COLOR = 0x60000000;

    private final Activity mActivity;
    private final View mAnchor;
    private final List<ShareItem> mItems;
    private final int mAnimType;
    private final LinearLayout mItemLayout;
    private OnFlipClickListener mOnFlipClickListener;

    private FlipShareView(Builder builder) {
        super(builder.activity);
        mActivity = builder.activity;
        mAnchor = builder.anchor;
        mItems = builder.items;
        mAnimType = builder.animType;
        setBackgroundColor(DIM_COLOR);
        // Item TextViews have their own click listeners and consume their clicks, so this one
        // fires for touches elsewhere on the overlay.
        setOnClickListener(v -> dismiss());
        mItemLayout = new LinearLayout(mActivity);
        mItemLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < mItems.size(); i++) {
            mItemLayout.addView(createItemView(mItems.get(i), i));
        }
        addView(mItemLayout);
    }

    private TextView createItemView(ShareItem item, final int position) {
        TextView textView = new TextView(mActivity);
        textView.setText(item.title);
        textView.setTextColor(item.titleColor);
        textView.setBackgroundColor(item.bgColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER);
        int padding = dp(12);
        textView.setPadding(padding, padding, padding, padding);
        // Reads the anchor's width while the menu is being built, so an anchor that has not been
        // laid out yet gives 0 and no minimum width.
        textView.setMinWidth(mAnchor.getWidth());
        textView.setOnClickListener(v -> {
            if (mOnFlipClickListener != null) {
                mOnFlipClickListener.onItemClick(position);
            }
            // The callback runs before dismiss(), so the listener gets onItemClick and then its
            // own dismiss().
            dismiss();
        });
        return textView;
    }

    /**
     * Puts the overlay on the window's decor view with the item column just below the anchor.
     */
    private void show() {
        // Both locations are window coordinates, so subtracting the decor's location gives margins
        // relative to the decor. Example: an anchor at (40, 300), the decor at (0, 0) and an
        // anchor height of 48 give leftMargin 40 and topMargin 348.
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        int[] anchorLocation = new int[2];
        int[] decorLocation = new int[2];
        mAnchor.getLocationInWindow(anchorLocation);
        decor.getLocationInWindow(decorLocation);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = anchorLocation[0] - decorLocation[0];
        params.topMargin = anchorLocation[1] - decorLocation[1] + mAnchor.getHeight();
        mItemLayout.setLayoutParams(params);
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startAnimation();
    }

    /**
     * Each item starts 100 ms after the one above it. Any other type shows the items at once.
     */
    private void startAnimation() {
        // Each animator lasts 300 ms and starts i * 100 ms late, so the third item (i = 2) starts
        // at 200 ms and settles at 500 ms. An unknown type returns on the first item, so no item
        // is animated.
        for (int i = 0; i < mItemLayout.getChildCount(); i++) {
            View child = mItemLayout.getChildAt(i);
            ObjectAnimator animator;
            if (mAnimType == TYPE_VERTICAL) {
                animator = ObjectAnimator.ofFloat(child, "rotationX", -90f, 0f);
            } else if (mAnimType == TYPE_HORIZONTAL) {
                animator = ObjectAnimator.ofFloat(child, "rotationY", -90f, 0f);
            } else if (mAnimType == TYPE_SLIDE) {
                // Each item starts left of its final place by the anchor width plus 100 dp.
                animator = ObjectAnimator.ofFloat(child, "translationX", -mAnchor.getWidth() - dp(100), 0f);
            } else {
                return;
            }
            animator.setDuration(300);
            animator.setStartDelay(i * 100L);
            animator.start();
        }
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        // A null parent means the overlay was never shown or is already removed, so a second
        // dismiss() neither removes it again nor repeats the callback.
        if (parent != null) {
            parent.removeView(this);
            if (mOnFlipClickListener != null) {
                mOnFlipClickListener.dismiss();
            }
        }
    }

    public void setOnFlipClickListener(OnFlipClickListener onFlipClickListener) {
        mOnFlipClickListener = onFlipClickListener;
    }

    private int dp(float value) {
        // Converts dp to pixels with the display density and drops the fraction; 12 dp at density
        // 2 gives 24.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnFlipClickListener {
        void onItemClick(int position);

        void dismiss();
    }

    public static class Builder {
        private final Activity activity;
        private final View anchor;
        private final List<ShareItem> items = new ArrayList<>();
        private int animType = TYPE_VERTICAL;

        /**
         * @param context the Activity whose window shows the menu
         * @param anchor  the menu opens just below this view
         */
        public Builder(Context context, View anchor) {
            // The cast throws ClassCastException when the context is not an Activity; the
            // Activity's window is what show() uses to reach the decor view.
            this.activity = (Activity) context;
            this.anchor = anchor;
        }

        public Builder addItems(List<ShareItem> list) {
            // Copies the list's elements into the builder's own list; calling this again appends
            // more.
            items.addAll(list);
            return this;
        }

        /**
         * 0 竖向翻转，1 横向翻转，2 滑入，其它值不做动画
         */
        public Builder setAnimType(int type) {
            animType = type;
            return this;
        }

        /**
         * Builds the menu and shows it at once.
         */
        public FlipShareView create() {
            // Each create() call builds and shows a new overlay, so calling it twice stacks two
            // menus on the window.
            FlipShareView view = new FlipShareView(this);
            view.show();
            return view;
        }
    }
}
