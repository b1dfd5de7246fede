/*
 * Centered dialog whose layout, content and button handling are supplied by the caller. The caller
 * passes a layout id and the ids of the views to listen to. It must register a content listener,
 * which fills the views during onCreate, and a click listener, which receives every click on a
 * listened view. onCreate sizes the window to three quarters of the display width and the full
 * display height, and the dialog cannot be cancelled by touching outside.
 */
package com.android.tyrb.welcome.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.android.tyrb.R;

/**
 * 描述：中央弹出对话框（按钮自定义）
 */
public class PermissionDialog extends AlertDialog implements View.OnClickListener {

    private Context context;
    private int layoutResID;//布局文件id
    private int[] listenedItems;//监听的控件id
    private OnCenterItemClickListener listener;//对象接口对象
    private OnSetViewContentListener viewContentListener;//对话框布局回调对象

    /**
     * The context is kept because onCreate casts it to Activity to reach the window manager, so it
     * must be an Activity.
     */
    public PermissionDialog(Context context,  int layoutResID, int[] listenedItems) {
        super(context, R.style.dialog);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);//设置对话框位置，可以不设置自动在中央
        setContentView(layoutResID);//设置布局
        // initView calls the content listener unconditionally, so setViewContentListener must be
        // called before show; the views already exist here because setContentView ran first.
        initView(this);

        WindowManager manager=((Activity)context).getWindowManager();//获取窗口管理器
        Display display=manager.getDefaultDisplay();//获取屏幕尺寸
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        // Integer arithmetic: for a 1080 px wide display, 1080 * 6 / 8 gives 810 px.
        lp.width = display.getWidth() * 6 / 8;//宽度为屏幕宽度0.75倍;
        lp.height = display.getHeight();//高度为屏幕高度
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);

        // Every id passed in must exist in the layout, because findViewById would return null
        // otherwise; all matches share this dialog's onClick.
        for (int id : listenedItems) {
           findViewById(id).setOnClickListener(this);
        }
    }

    /**********抽象接口定义**********/
    public interface OnCenterItemClickListener {
         void OnCenterItemClick(PermissionDialog dialog, View view);
    }

    public interface OnSetViewContentListener {
        void setViewContent(PermissionDialog dialog);
    }

    /**********抽象接口的set方法**********/
    private void initView(PermissionDialog dialog) {
        viewContentListener.setViewContent(dialog);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
             this.listener = listener;
    }

    public void setViewContentListener(OnSetViewContentListener listener) {
          this.viewContentListener = listener;
    }
    @Override
    public void onClick(View v) {
        // Clicks are forwarded with the dialog itself, so the handler can dismiss it; the click
        // listener must be set before any listened view can be clicked.
        listener.OnCenterItemClick(this, v);
    }
}
