/*
 * TextView that applies the app-wide typeface from DependsApplication, sets line spacing to 1.5
 * times the normal height, and on SDK levels below 21 adds a negative bottom padding of one third
 * of the line height. For example, a line height of 30 pixels gives a bottom padding of -10. The
 * same steps repeat in every constructor.
 */
package com.android.tyrb.widget;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import vellavio.android.com.depends.DependsApplication;

public class TypefaceTextView extends AppCompatTextView {


    public TypefaceTextView(Context context) {
        super(context);
        if(!isInEditMode()) {
            setTypeface(DependsApplication.getInstance().getTypeface());
        }
        // No extra pixels are added; the multiplier alone stretches each line to 1.5 times its
        // height.
        setLineSpacing(0,1.5f);
        if (getSDKVersionNumber() < 21) {
            setPadding(0, 0, 0, -getLineHeight() / 3); //靠下

        }
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()) {
            setTypeface(DependsApplication.getInstance().getTypeface());
        }
        setLineSpacing(0,1.5f);
        if (getSDKVersionNumber() < 21) {
            setPadding(0, 0, 0, -getLineHeight() / 3); //靠下

        }
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(!isInEditMode()) {
            setTypeface(DependsApplication.getInstance().getTypeface());
        }
        setLineSpacing(0,1.5f);
        // 低版本系统下设置文字下方的padding
        if (getSDKVersionNumber() < 21) {
            setPadding(0, 0, 0, -getLineHeight() / 3); //靠下
        }
    }

    /**
     * Build.VERSION.SDK is text; if it fails to parse, the result is 0, which counts as below 21
     * and so applies the padding.
     */
    public int getSDKVersionNumber() {
        int sdkVersion = 0;
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {

        }
        return sdkVersion;
    }
}
