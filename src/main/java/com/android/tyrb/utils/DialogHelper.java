/*
 * Builds and configures an Android Dialog through a fluent chain that shares state in fields. init
 * creates mDialog and must run first, since every other method uses it. setLayout inflates the
 * content view, stores it in layout and window, and sizes the window; setView and setViewClick
 * work on that stored layout, so they only see a view after setLayout. setViewClick, show and
 * dismiss return the Dialog itself, which ends the chain.
 */
package com.android.tyrb.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class DialogHelper {
    private Dialog mDialog;
    private Activity mActivity;
    /**
     * Stays null until setLayout runs: setView then hands null to its listener, and setViewClick
     * attaches nothing.
     */
    private View layout;
    private Window window;

    /**
     * @param theme     style for dialog, 0 for the default
     */
    public DialogHelper init(Activity mActivity, int theme) {
        this.mActivity = mActivity;
        if (theme == 0) {
            mDialog = new Dialog(mActivity);
        } else {
            mDialog = new Dialog(mActivity, theme);
        }
        return this;
    }

    /**
     * @param layoutid  view
     * @param widthPix  -1: match the parent; 0: match content; other positive values to customize
     * @param forcegray 1 to render the dialog in grayscale
     */
    public DialogHelper setLayout(int layoutid, int widthPix, int forcegray) {

        // Inflated with no parent view, so layout attributes on the root element are not applied
        // here.
        layout = View.inflate(mActivity, layoutid, null);

        mDialog.setContentView(layout);
        window = mDialog.getWindow();
        if (window != null) {
            // A saturation of 0 maps every colour to gray; putting it on the decor view's hardware
            // layer paint grays the whole window and all its children.
            if (forcegray == 1) {
                Paint paint = new Paint();
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                paint.setColorFilter(new ColorMatrixColorFilter(cm));
                window.getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }

            WindowManager.LayoutParams lp = window.getAttributes();
            // For example, 600 gives 600 px and -1 gives MATCH_PARENT, while 0 or any other
            // negative such as -2 falls through to WRAP_CONTENT; the height is always
            // WRAP_CONTENT.
            if (widthPix > 0) {
                lp.width = widthPix;
            } else if (widthPix == -1) {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mDialog.getWindow().setLayout(lp.width, lp.height);
        }

        return this;
    }

    public interface ViewSetListener {
        void setView(View view);
    }

    public DialogHelper setView(ViewSetListener viewSetListener) {
        viewSetListener.setView(layout);
        return this;
    }

    public interface ChildClickListener {
        void OnClick(View view, int id);
    }

    public Dialog setViewClick(final ChildClickListener childClickListener) {
        if (layout != null) {
            // Requires the inflated root to be a ViewGroup; a layout whose root is a single plain
            // view would fail this cast.
            ViewGroup viewGroup = (ViewGroup) layout;
            setViewClick(viewGroup, childClickListener);
        }
        return mDialog;
    }

    /**
     * Recurses through the whole tree: each leaf reports its own id and each group reports the
     * group's id. Every callback receives the root layout rather than the clicked view, so
     * handlers can look up sibling views from it.
     */
    private void setViewClick(View v, final ChildClickListener viewListener) {
        if (v instanceof ViewGroup) {
            final ViewGroup viewgroup = (ViewGroup) v;
            for (int i = 0; i < viewgroup.getChildCount(); i++) {
                View view = viewgroup.getChildAt(i);
                setViewClick(view, viewListener);
            }
            viewgroup.setOnClickListener(view -> viewListener.OnClick(layout, viewgroup.getId()));
        } else {
            v.setOnClickListener(v1 -> viewListener.OnClick(layout, v1.getId()));
        }
    }

    public DialogHelper setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    /**
     * set gravity for alert
     *
     * @param gravity Gravity.BOTTOM, CENTER, TOP, etc.
     */
    public DialogHelper setGravity(int gravity) {
        // Falls back to asking the dialog, so gravity can be set even when setLayout was never
        // called.
        if (window == null) {
            window = mDialog.getWindow();
        }
        if (window != null) {
            window.setGravity(gravity);
        }
        return this;
    }

    /**
     * animations
     *
     * @param animations R.style.animation
     */
    public DialogHelper setAnimations(int animations) {
        if (mDialog != null) {
            mDialog.getWindow().setWindowAnimations(animations);
        }
        return this;

    }


    /**
     * show dialog
     *
     * @return dialog
     */
    public Dialog show() {
        // Returns mDialog even when it is null, which happens if init was never called.
        if (mDialog != null) {
            mDialog.show();
        }
        return mDialog;
    }

    /**
     * dismiss
     */
    public Dialog dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        return mDialog;
    }
}
