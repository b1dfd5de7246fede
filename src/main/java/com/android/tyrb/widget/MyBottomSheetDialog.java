package com.android.tyrb.widget;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 底部弹出的评论输入框，弹出时显示键盘并把输入框顶到键盘上方
 */
public class MyBottomSheetDialog extends BottomSheetDialog {

    public MyBottomSheetDialog(Context context) {
        super(context);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static class Builder {
        private MyBottomSheetDialog mDialog;
        private View mContentView;
        private LinearLayout mLayout;

        /**
         * @param contentView 弹框的全部内容
         * @param layout      输入区域，弹出时整块显示
         */
        public Builder(Context context, View contentView, LinearLayout layout) {
            mContentView = contentView;
            mLayout = layout;
            mDialog = new MyBottomSheetDialog(context);
            mDialog.setContentView(contentView);
        }

        public void show() {
            mLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            BottomSheetBehavior behavior = BottomSheetBehavior.from((View) mContentView.getParent());
            behavior.setPeekHeight(mLayout.getMeasuredHeight());
            mDialog.show();
        }

        public void dismiss() {
            mDialog.dismiss();
        }
    }
}
