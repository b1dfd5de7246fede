/*
 * EditText that applies the app-wide typeface from DependsApplication in each of its three
 * constructors. The typeface step is skipped when isInEditMode returns true, as it does in the
 * layout editor preview, so the view can still render there.
 */
package com.android.tyrb.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import vellavio.android.com.depends.DependsApplication;

public class TypefaceEditText extends AppCompatEditText {


    public TypefaceEditText(Context context) {
        super(context);
        if(!isInEditMode()) {
            setTypeface(DependsApplication.getInstance().getTypeface());
        }
    }

    public TypefaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()) {
            setTypeface(DependsApplication.getInstance().getTypeface());
        }
    }

    public TypefaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(!isInEditMode()) {
            setTypeface(DependsApplication.getInstance().getTypeface());
        }
    }
}
