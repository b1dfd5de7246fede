/*
 * Stands in for BannerViewPager (com.zhpan.bannerview), which no registry serves: a paging banner, a
 * support ViewPager filling this view, one page per item of the list given to create(), each page
 * made by a ViewHolder from the holder creator. Chained setters: auto play every interval ms
 * (paused while touched; after the last page it goes back to the first, scrolling there when it
 * can loop, jumping otherwise), page scroll duration, page margin, reveal width (for page styles
 * other than 0: that much of the neighbour pages shows at each side), the indicator view it drives
 * (page count, current page, slider colours; showIndicator shows or hides it), and a page click
 * listener told the clicked page's index in the list.
 */
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;
import com.zhpan.bannerview.indicator.BaseIndicatorView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Most setters only store a value; create() copies the list and applies the stored margin, page
 * style, reveal width, scroll duration, indicator visibility and colours to the inner ViewPager
 * and indicator, so changing those after create() needs another create(). Auto play is a single
 * runnable on the main-thread handler that reposts itself each interval. mPlaying keeps startLoop
 * from posting it twice, and touch, attach and detach stop or restart it. A scroll duration above
 * 0 swaps in a scroller through reflection on ViewPager's private mScroller field; if that fails,
 * the exception is only printed and the default scroll speed stays.
 */
public class BannerViewPager<T, VH extends ViewHolder<T>> extends RelativeLayout {
    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<T> mList = new ArrayList<>();
    private HolderCreator<VH> mHolderCreator;
    private BaseIndicatorView mIndicatorView;
    private OnPageClickListener mOnPageClickListener;
    private boolean mShowIndicator = true;
    private boolean mAutoPlay;
    private boolean mCanLoop = true;
    private boolean mPlaying;
    private int mInterval = 3000;
    private int mScrollDuration;
    private int mPageStyle;
    private int mPageMargin;
    private int mRevealWidth;
    private int mNormalSliderColor;
    private int mCheckedSliderColor;
    private boolean mSliderColorSet;

    private final Runnable mPlayRunnable = new Runnable() {
        @Override
        public void run() {
            int size = mList.size();
            if (size > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                if (next >= size) {
                    mViewPager.setCurrentItem(0, mCanLoop);
                } else {
                    mViewPager.setCurrentItem(next, true);
                }
                mHandler.postDelayed(this, mInterval);
            }
        }
    };

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mIndicatorView != null) {
                    mIndicatorView.setCurrentPosition(position);
                }
            }
        });
    }

    public BannerViewPager<T, VH> showIndicator(boolean showIndicator) {
        mShowIndicator = showIndicator;
        return this;
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        mInterval = interval;
        return this;
    }

    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        return this;
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T, VH> setScrollDuration(int scrollDuration) {
        mScrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager<T, VH> setHolderCreator(HolderCreator<VH> holderCreator) {
        mHolderCreator = holderCreator;
        return this;
    }

    public BannerViewPager<T, VH> setPageStyle(int pageStyle) {
        mPageStyle = pageStyle;
        return this;
    }

    public BannerViewPager<T, VH> setPageMargin(int pageMargin) {
        mPageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T, VH> setRevealWidth(int revealWidth) {
        mRevealWidth = revealWidth;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderColor(int normalColor, int checkedColor) {
        mNormalSliderColor = normalColor;
        mCheckedSliderColor = checkedColor;
        mSliderColorSet = true;
        return this;
    }

    /**
     * The indicator is a view of the caller's layout and keeps the place that layout gives it.
     */
    public BannerViewPager<T, VH> setIndicatorGravity(int gravity) {
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorView(BaseIndicatorView indicatorView) {
        mIndicatorView = indicatorView;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener onPageClickListener) {
        mOnPageClickListener = onPageClickListener;
        return this;
    }

    /**
     * Shows the items (copied) from the first page and starts auto play.
     */
    public void create(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mViewPager.setPageMargin(mPageMargin);
        if (mPageStyle != 0) {
            mViewPager.setClipToPadding(false);
            mViewPager.setPadding(mRevealWidth + mPageMargin, 0, mRevealWidth + mPageMargin, 0);
            setClipChildren(false);
        }
        if (mScrollDuration > 0) {
            setScrollerDuration();
        }
        mViewPager.setAdapter(new BannerAdapter());
        if (mIndicatorView != null) {
            mIndicatorView.setVisibility(mShowIndicator ? View.VISIBLE : View.GONE);
            if (mSliderColorSet) {
                mIndicatorView.setSliderColor(mNormalSliderColor, mCheckedSliderColor);
            }
            mIndicatorView.setPageSize(mList.size());
            mIndicatorView.setCurrentPosition(0);
        }
        stopLoop();
        startLoop();
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    public List<T> getList() {
        return mList;
    }

    public void startLoop() {
        if (mAutoPlay && !mPlaying && mList.size() > 1) {
            mPlaying = true;
            mHandler.postDelayed(mPlayRunnable, mInterval);
        }
    }

    public void stopLoop() {
        mPlaying = false;
        mHandler.removeCallbacks(mPlayRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopLoop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startLoop();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    private void setScrollerDuration() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(mViewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, mScrollDuration);
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            VH holder = mHolderCreator.createViewHolder();
            View view = LayoutInflater.from(container.getContext()).inflate(holder.getLayoutId(), container, false);
            holder.onBind(view, mList.get(position), position, mList.size());
            view.setOnClickListener(v -> {
                if (mOnPageClickListener != null) {
                    mOnPageClickListener.onPageClick(position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
