/*
 * A FrameLayout that takes its width from the parent's width spec, derives its height as width
 * divided by ratio, and measures every child to exactly that size. The ratio starts at 1.33f. It
 * is replaced by the thumbnailAspectRatio string resource when that parses as a float, and then by
 * the XML ratio attribute when one is set. The last measure specs are kept so that setRatioCusCode
 * can measure again at once with a new ratio.
 */
package vellavio.android.com.depends.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import vellavio.android.com.depends.R;
import vellavio.android.com.depends.utils.Loger;

/**
 * Description :自适应控件
 * 高度由宽度和高宽比来计算出来
 */
public class RatioFrameLayout extends FrameLayout {
    private static final String TAG = "RatioFrameLayout";
    /**
     * 这里的比例是指宽和高的比例,如2.0,1.3333等等
     */
    private  float ratio = 1.33f;
    private  float ratioCusCode;
    /**
     * Full MeasureSpec values (mode plus size) from the last onMeasure, not just the mode. Both
     * are 0 until the first measure pass.
     */
    int widthModeBinary;
    int heightModeBinary;

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomAttributes(context, attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        widthModeBinary = widthMeasureSpec;
        heightModeBinary = heightMeasureSpec;
        String piclog = MeasureSpec.toString(widthMeasureSpec);
        String ylog = MeasureSpec.toString(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The int cast truncates. A width of 1080 with ratio 1.33 gives 812.
        int height = (int) (width / ratio);
        Loger.e("onMeasure ", width + " " + height);

        String ymode = MeasureSpec.getMode(heightMeasureSpec) + "";
        String widthmode = MeasureSpec.getMode(widthMeasureSpec) + "";

        String widthLog = MeasureSpec.toString(width);
        String heightLog = MeasureSpec.toString(height);

        // The parent's height spec plays no part; only the size part of the width spec is used,
        // whatever its mode.
        setMeasuredDimension(width, height);
        // Each child that is not GONE is forced to exactly width × height, whatever its own layout
        // params say.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private void setCustomAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelfAdaptImageview);
        String ratiostr = getResources().getString(R.string.thumbnailAspectRatio);

        try {
            ratio = Float.valueOf(ratiostr);
        } catch (Exception e) {
            Loger.i(TAG, "当前配置的默认宽高比不正确，无法转换为浮点数");
        }

        // Reading the attribute last lets an XML value take priority over the resource default.
        ratio = typedArray.getFloat(R.styleable.SelfAdaptImageview_ratio, ratio);
        typedArray.recycle();
    }

    /**
     * 通过代码设置宽高
     */
    public void setRatioCusCode(float ratioCusCode) {
        this.ratioCusCode = ratioCusCode;
        this.ratio = ratioCusCode;
        // Measures again right away with the specs saved from the last pass, so the new height is
        // computed from the previous width.
        measure(widthModeBinary, heightModeBinary);
    }


    /**
     * 通过代码设置宽高
     */
    public void setRatioCusCode(float ratioCusCode, int widthModeBinary) {
        this.ratioCusCode = ratioCusCode;
        this.ratio = ratioCusCode;
        // The caller's value replaces the stored width spec and must be a full MeasureSpec, such
        // as one from MeasureSpec.makeMeasureSpec.
        this.widthModeBinary = widthModeBinary;
        measure(widthModeBinary, heightModeBinary);
    }


}
