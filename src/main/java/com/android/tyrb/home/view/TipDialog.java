/*
 * Presents a centered two-button prompt inflated from the dialog_tip layout. newInstance builds
 * the dialog and shows it at once. The chained setters only record the title, body, button labels
 * and listeners. build later copies the non-empty texts onto the views looked up in setCustomView
 * and calls show. Each button passes the dialog to its listener when one is set, and otherwise
 * dismisses it.
 */
package com.android.tyrb.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.android.tyrb.R;
import com.android.tyrb.base.BaseDialog;

public class TipDialog extends BaseDialog {

    private TextView tv_title;

    private TextView tv_content;

    private TextView tv_cancel;

    private TextView tv_confirm;

    /**
     * Held until build runs; a null or empty value leaves whatever text the layout already
     * defines.
     */
    String mTitle, mContent, mConfirmText, mCancelText;

    /**
     * When a listener is set, the matching click handler skips dismiss, so the listener must call
     * dialog.dismiss() itself if the prompt should close.
     */
    public OnConfirmListener mOnConfirmListener;

    public OnCancelListener mOnCancelListener;

    Context context;

    private TipDialog(Context context) {
        super(context);
        getWindow().setGravity(Gravity.CENTER);
        this.context = context;
    }

    /**
     * The dialog is already on screen when this returns; text given through the setters appears
     * only after build is called.
     */
    public static TipDialog newInstance(Context context) {
        TipDialog tipDialog = new TipDialog(context);
        tipDialog.show();
        return tipDialog;
    }

    @Override
    protected void setCustomView() {

        setContentView(R.layout.dialog_tip);

        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        tv_confirm = (TextView) findViewById(R.id.tv_confirm);

        tv_content = (TextView) findViewById(R.id.tv_content);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCancelListener != null)
                    mOnCancelListener.onCancel(TipDialog.this);
                else
                    dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnConfirmListener != null)
                    mOnConfirmListener.onConfirm(TipDialog.this);
                else
                    dismiss();
            }
        });

    }

    public TipDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public TipDialog setContent(String content) {
        mContent = content;
        return this;
    }

    public TipDialog setConfirmText(String confirmText) {
        mConfirmText = confirmText;
        return this;
    }

    public TipDialog setCancelText(String cancelText) {
        mCancelText = cancelText;
        return this;
    }

    public TipDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
        return this;
    }

    public TipDialog setOnCancelListener(OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
        return this;
    }

    public void build() {

        // Each value is applied only when TextUtils.isEmpty is false, so both null and "" keep the
        // layout default. The views must already have been found by setCustomView, or these calls
        // hit null fields.
        if (!TextUtils.isEmpty(mTitle))
            tv_title.setText(mTitle);

        if (!TextUtils.isEmpty(mContent))
            tv_content.setText(mContent);

        if (!TextUtils.isEmpty(mConfirmText))
            tv_confirm.setText(mConfirmText);

        if (!TextUtils.isEmpty(mCancelText))
            tv_cancel.setText(mCancelText);

        show();

    }

    public interface OnConfirmListener {
        void onConfirm(TipDialog dialog);
    }

    public interface OnCancelListener {
        void onCancel(TipDialog dialog);
    }

}
