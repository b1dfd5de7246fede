/*
 * Stands in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout), which no registry serves for the
 * support library: a horizontally scrolling strip of text tabs bound to a support ViewPager. The tab
 * titles are the pager adapter's page titles; the current tab follows the pager, is drawn in the
 * select colour with an indicator bar under it, and a tap on a tab moves the pager and tells the
 * OnTabSelectListener. Layout attributes: values/attrs_h2.xml (SlidingTabLayout).
 */
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tyrb.R;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Reads only the indicator colour and height, the select and unselect text colours, the text size
 * and the tab padding from layout attributes, and has none of the library's indicator styles,
 * underline, dividers or tab message badges.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    private int mCurrentTab;
    private int mTabCount;

    private int mIndicatorColor;
    private float mIndicatorHeight;
    private int mTextSelectColor;
    private int mTextUnselectColor;
    private float mTextSize;
    private int mTabPadding;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
        mIndicatorColor = ta.getColor(R.styleable.SlidingTabLayout_tl_indicator_color, Color.parseColor("#E53935"));
        mIndicatorHeight = ta.getDimension(R.styleable.SlidingTabLayout_tl_indicator_height, dp2px(2));
        mTextSelectColor = ta.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor, Color.parseColor("#222222"));
        mTextUnselectColor = ta.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor, Color.parseColor("#777777"));
        mTextSize = ta.getDimension(R.styleable.SlidingTabLayout_tl_textsize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        mTabPadding = (int) ta.getDimension(R.styleable.SlidingTabLayout_tl_tab_padding, dp2px(12));
        ta.recycle();
    }

    /**
     * Binds to the pager (which must already have its adapter) and builds one tab per page.
     */
    public void setViewPager(ViewPager vp) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        // A null pager fails here with NullPointerException, and a pager with no adapter just
        // gives no tabs, where the library throws IllegalStateException for either.
        mViewPager = vp;
        mViewPager.addOnPageChangeListener(this);
        mCurrentTab = mViewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager adapter's current pages and titles.
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        mTabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < mTabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        updateTabSelection(mCurrentTab);
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tab.setPadding(mTabPadding, 0, mTabPadding, 0);
        tab.setOnClickListener(v -> {
            int index = mTabsContainer.indexOfChild(v);
            if (index == -1) {
                return;
            }
            if (mViewPager.getCurrentItem() != index) {
                mViewPager.setCurrentItem(index);
                if (mListener != null) {
                    mListener.onTabSelect(index);
                }
            } else {
                if (mListener != null) {
                    mListener.onTabReselect(index);
                }
            }
        });
        mTabsContainer.addView(tab, position, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
        }
        scrollToCurrentTab();
        invalidate();
    }

    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null || getWidth() == 0) {
            return;
        }
        smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollToCurrentTab();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        mIndicatorPaint.setColor(mIndicatorColor);
        int left = tab.getLeft() + mTabPadding;
        int right = tab.getRight() - mTabPadding;
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        mViewPager.setCurrentItem(currentTab);
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabSelection(mCurrentTab);
    }

    /**
     * Left empty: the library slides the indicator and scrolls the strip here while a page is
     * dragged, but this stub moves them only when onPageSelected reports a new page.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private float dp2px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }
}
