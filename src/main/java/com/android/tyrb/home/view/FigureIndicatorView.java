/*
 * Draws a banner page indicator as a horizontal row of thin rectangles, one per page, centered on
 * the screen width, with the current page's bar in the checked color. Sizes are given in dp in the
 * constructor and converted to pixels. The two colors live in two Paints that setPaint refreshes
 * whenever a color setter runs, while the size setters only change fields that the next onDraw
 * reads.
 */
package com.android.tyrb.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;

import com.zhpan.bannerview.indicator.BaseIndicatorView;

import core.view.seekbar.IndicatorUtils;

public class FigureIndicatorView extends BaseIndicatorView {

    private int itemWidth, itemHeight, marginRight;
    private Paint paintNormal,paintChecked;

    private int normalColor, checkedColor;
    /**
     * The screen width is captured once at construction, and onDraw centers the bars against it
     * rather than against this view's own width.
     */
    private int widthPixels;

    public FigureIndicatorView(Context context) {
        this(context, null);

    }

    public FigureIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FigureIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        itemWidth = dp2px(context, 25);
        itemHeight = dp2px(context, 2);
        marginRight = dp2px(context, 3);

        normalColor = Color.parseColor("#B6B4B7");
        checkedColor = Color.parseColor("#129DE2");

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        widthPixels = displayMetrics.widthPixels;

        paintNormal = new Paint();
        paintNormal.setStrokeWidth(1f);
        paintChecked = new Paint();
        paintChecked.setStrokeWidth(1f);
        // Must run after both Paints exist, because it writes the two colors into them.
        setPaint();
    }

    public int dp2px(Context context, int value){
        return IndicatorUtils.dp2px(context, value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int pageCount = getPageSize();
        // Example with three pages, bars 50 px wide and 6 px gaps: the total is 150 + 12 = 162 px.
        // On a 1080 px screen, left is (1080 - 162) / 2 = 459, and bar 1 starts at 459 + 50 + 6 =
        // 515.
        int itemTotalWidthNoMargin = pageCount * itemWidth;
        int itemMarginTotalWidth = (pageCount - 1) * marginRight;
        int itemTotalWidth = itemTotalWidthNoMargin + itemMarginTotalWidth;
        // When the row is wider than the screen, nothing is drawn and only an error is logged.
        // With zero pages the loop draws nothing.
        if (widthPixels < itemTotalWidth) {
            Log.e("FigureIndicatorView", "条目的宽度大于屏幕的宽度");
        } else {
            int left = (widthPixels - itemTotalWidth) / 2;
            for (int i = 0; i < pageCount; i++) {
                int perLeft = marginRight * i + left + itemWidth * i;
                canvas.drawRect(perLeft, 0, perLeft + itemWidth, itemHeight,
                        i == getCurrentPosition() ? paintChecked : paintNormal);
            }
        }
    }

    public void setCheckedColor(int checkedColor) {
        this.checkedColor = checkedColor;
        setPaint();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        setPaint();
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setPaint(){
        paintNormal.setColor(normalColor);
        paintChecked.setColor(checkedColor);
    }

}
