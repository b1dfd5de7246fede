package com.android.tyrb.widget.RollViewPager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 循环翻页的适配器：多于一页时页数无限，位置对真实页数取模
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    private RollPagerView mViewPager;

    public LoopPagerAdapter(RollPagerView viewPager) {
        this.mViewPager = viewPager;
    }

    /**
     * @param position 真实位置，0 到 getRealCount()-1
     */
    public abstract View getView(ViewGroup container, int position);

    protected abstract int getRealCount();

    /**
     * 居中且对齐到第0页的起始位置，左右都能无限翻
     */
    int getStartPosition() {
        int realCount = getRealCount();
        if (realCount <= 1) {
            return 0;
        }
        int half = Integer.MAX_VALUE / 2;
        return half - half % realCount;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mViewPager.getViewPager().setCurrentItem(getStartPosition(), false);
    }

    @Override
    public int getCount() {
        int realCount = getRealCount();
        return realCount <= 1 ? realCount : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
