/*
 * An image view whose measured height is its measured width divided by ratio; the parent's height
 * spec is ignored. The ratio starts as 1.0f or the value passed to the constructor. It is then
 * replaced by the thumbnailAspectRatio string resource when that parses, and finally by the XML
 * ratio attribute when one is present.
 */
package vellavio.android.com.depends.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import vellavio.android.com.depends.R;
import vellavio.android.com.depends.utils.Loger;

/**
 * Description :自适应控件
 * 高度由宽度和高宽比来计算出来
 */
public class SelfadaptionImageView extends AppCompatImageView {
    private static final String TAG = "SelfadaptionImageView";
    /**
     * 这里的比例是指宽和高的比例,如2.0,1.3333等等
     */
    private float ratio = 1.0f;

    public SelfadaptionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomAttributes(context, attrs);
    }

    public SelfadaptionImageView(Context context, AttributeSet attrs, float ratio) {
        super(context, attrs);
        // setCustomAttributes runs afterwards, so this value survives only when the resource
        // string fails to parse and no XML attribute is set.
        this.ratio = ratio;
        setCustomAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String piclog = MeasureSpec.toString(widthMeasureSpec);
        String ylog = MeasureSpec.toString(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A width of 600 with ratio 1.5 gives 400. Fractions are truncated by the int cast.
        int height = (int) (width / ratio);

        String ymode = MeasureSpec.getMode(heightMeasureSpec) + "";
        String widthmode = MeasureSpec.getMode(widthMeasureSpec) + "";

        String widthLog = MeasureSpec.toString(width);
        String heightLog = MeasureSpec.toString(height);

        // Only this view's box is set; how the image fills that box follows the view's scale type.
        setMeasuredDimension(width, height);
    }

    private void setCustomAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelfAdaptImageview);
        String ratiostr = getResources().getString(R.string.thumbnailAspectRatio);

        try {
            ratio = Float.valueOf(ratiostr);
        } catch (Exception e) {
            Loger.i(TAG, "当前配置的默认宽高比不正确，无法转换为浮点数");
        }

        ratio = typedArray.getFloat(R.styleable.SelfAdaptImageview_ratio, ratio);
        typedArray.recycle();
    }

    /**
     * 通过代码设置宽高
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        // invalidate() only schedules a redraw, so the new ratio changes the size at the next
        // measure pass.
        invalidate();
    }

}
