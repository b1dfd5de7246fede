/*
 * Image view whose height follows its width by a ratio. The ratio starts at 1, is then replaced by
 * the thumbnailAspectRatio string resource when that parses as a float, and then by the first
 * attribute of the SelfAdaptImageview styleable when the layout sets it; setRatio changes it at
 * runtime and triggers a new layout.
 */
package com.android.tyrb.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.android.tyrb.R;
import com.android.tyrb.utils.Loger;

/**
 * 自定义宽高比例的图片控件
 */
public class SelfadaptionImageView extends AppCompatImageView {
    private static final String TAG = "SelfadaptionImageView";
    private float ratio = 1.0f;

    public SelfadaptionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomAttributes(context, attrs);
    }

    /**
     * setCustomAttributes runs after the assignment, so the passed ratio survives only when the
     * resource fails to parse and the attribute is absent.
     */
    public SelfadaptionImageView(Context context, AttributeSet attrs, float ratio) {
        super(context, attrs);
        this.ratio = ratio;
        setCustomAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        String widthMeasureSpecStr = MeasureSpec.toString(widthMeasureSpec);
        String heightMeasureSpecStr = MeasureSpec.toString(heightMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The cast truncates; for example, width 601 with ratio 1.5 gives height 400.
        int measureHeight = (int) (measureWidth / ratio);
        int defaultMeasureWidth = measureWidth;
        int defaultMeasureHeight = measureHeight;
        int measureSpecWidthMode = MeasureSpec.getMode(heightMeasureSpec);
        int defaultMeasureSpecWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        String measureSpecWidthModeStr = MeasureSpec.toString(defaultMeasureSpecWidthMode);
        String overloadSpecWidthStr = MeasureSpec.toString(defaultMeasureHeight);
        setMeasuredDimension(defaultMeasureWidth, defaultMeasureHeight);
    }

    private void setCustomAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelfAdaptImageview);
        String defaultRatio = this.getResources().getString(R.string.thumbnailAspectRatio);
        try {
            ratio = Float.valueOf(defaultRatio).floatValue();
        } catch (Exception e) {
            Loger.i(TAG, "当前配置的默认宽高比不正确，无法转换为浮点数");
        }
        // Index 0 is the first attribute declared in the styleable; when it is unset, the resource
        // value or the earlier value is kept.
        ratio = a.getFloat(0, ratio);
        a.recycle();
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // requestLayout makes onMeasure run again with the new ratio.
        this.requestLayout();
        this.invalidate();
    }
}
