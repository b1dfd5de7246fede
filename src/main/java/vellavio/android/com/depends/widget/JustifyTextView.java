/*
 * Draws the text itself rather than through TextView. Line breaks come from the view's Layout, and
 * each line is stretched to the full inner width by drawing one character at a time with equal
 * extra space between them. Lines that end a paragraph, and lines under two characters, are drawn
 * plainly at the left padding.
 */
package vellavio.android.com.depends.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * 两端对齐的TextView：除段落最后一行外，每行把剩余宽度平均加到字符之间
 */
public class JustifyTextView extends AppCompatTextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // Since super.onDraw is skipped for laid-out text, the current text color and drawable
        // state have to be put on the paint here.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        String text = getText().toString();
        float left = getPaddingLeft();
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.substring(start, end);
            float y = getPaddingTop() + layout.getLineBaseline(i);
            boolean lastOfParagraph = i == layout.getLineCount() - 1 || line.endsWith("\n");
            String drawn = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line;
            // A line of fewer than two characters has no gap to widen, and it would make the
            // divisor below zero.
            if (lastOfParagraph || drawn.length() < 2) {
                canvas.drawText(drawn, left, y, paint);
                continue;
            }
            // The gap left on the line is shared evenly between the characters.
            float gap = (viewWidth - paint.measureText(drawn)) / (drawn.length() - 1);
            // Example: an inner width of 100, a measured line width of 80 and 5 characters give
            // gap (100 - 80) / 4 = 5, which is added after each character's own width.
            float x = left;
            for (int c = 0; c < drawn.length(); c++) {
                String ch = String.valueOf(drawn.charAt(c));
                canvas.drawText(ch, x, y, paint);
                x += paint.measureText(ch) + gap;
            }
        }
    }
}
