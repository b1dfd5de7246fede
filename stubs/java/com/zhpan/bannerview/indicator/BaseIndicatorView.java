/*
 * Stands in for BannerViewPager's BaseIndicatorView (com.zhpan.bannerview.indicator), which no registry
 * serves: base of a page indicator view that a BannerViewPager drives with its page count and
 * current page (and the slider colours it was given); subclasses draw them.
 */
package com.zhpan.bannerview.indicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class BaseIndicatorView extends View {
    private int pageSize;
    private int currentPosition;
    private int normalSliderColor = Color.parseColor("#8C18171C");
    private int checkedSliderColor = Color.parseColor("#8C6C6D72");

    public BaseIndicatorView(Context context) {
        this(context, null);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        requestLayout();
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        invalidate();
    }

    public int getNormalSliderColor() {
        return normalSliderColor;
    }

    public int getCheckedSliderColor() {
        return checkedSliderColor;
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        normalSliderColor = normalColor;
        checkedSliderColor = checkedColor;
        invalidate();
    }
}
