/*
 * TextView that applies the app-wide typeface from DependsApplication in each of its three
 * constructors, skipping it when isInEditMode is true. Unlike TypefaceTextView, it leaves line
 * spacing and padding unchanged.
 */
package com.android.tyrb.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import vellavio.android.com.depends.DependsApplication;

public class TypefaceTextViewInCircle extends AppCompatTextView {

    public TypefaceTextViewInCircle(Context context) {
        super(context);
        if(!isInEditMode()) {
            setTypeface(DependsApplication.getInstance().getTypeface());
        }
    }

    public TypefaceTextViewInCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()) {
            setTypeface(DependsApplication.getInstance().getTypeface());
        }
    }

    public TypefaceTextViewInCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(!isInEditMode()) {
            setTypeface(DependsApplication.getInstance().getTypeface());
        }
    }
}
