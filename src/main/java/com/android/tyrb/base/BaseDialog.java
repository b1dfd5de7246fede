/*
 * Base for the app's dialogs: it stores the context, uses the BaseDialog theme unless another
 * theme is given, removes the title bar in onCreate and then calls setCustomView so subclasses can
 * supply their content.
 */
package com.android.tyrb.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.android.tyrb.R;

/**
 * dialog基类
 */

public abstract class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(Context context) {
        this(context, R.style.BaseDialogTheme);
    }

    public BaseDialog(Context context, int themeReSid) {
        super(context, themeReSid);
        this.context = context;
    }

    public BaseDialog(Context context,String name) {
        this(context, R.style.BaseDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setCustomView because window features must be set before content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCustomView();
    }

    //定义自己的虚方法
    protected abstract void setCustomView();

    /**
     * 定义接口，将信息返回给Activity
     */
    public interface OnFinishedListener {
        void onFinish(String result);
    }
}
