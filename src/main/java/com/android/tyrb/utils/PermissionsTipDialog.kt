/*
 * Shows a centered, cancelable permission-tip dialog built through DialogHelper, fills its message
 * view with the given text and handles the allow and deny buttons. The built dialog is kept in a
 * field so the click handler and dismiss() close the same instance, and each show() call replaces
 * it.
 */
package com.android.tyrb.utils

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.android.tyrb.R

/**
 * Description: 权限申请提示弹框
 */
class PermissionsTipDialog {

    /**
     * Null until show() runs, so calling dismiss() before then does nothing.
     */
    var dialog: Dialog? = null

    /**
     * 信息指定消息展示
     */
    fun show(
        activity: Activity?,
        contentText: String,
        callback: () -> Boolean
    ) {

        dialog =  DialogHelper()
            .init(activity, R.style.DialogTheme)
            .setLayout(R.layout.dialog_permissions_tip, WindowManager.LayoutParams.WRAP_CONTENT, 0)
            .setCancelable(true) //是否可点击取消
            .setGravity(Gravity.CENTER) //默认居中
            .setView { view ->
                val textView = view.findViewById<TextView>(R.id.dialog_message)
                // An empty contentText leaves the layout's own message text in place.
                if (!TextUtils.isEmpty(contentText)) {
                    textView.text = contentText
                }
            }
            .setViewClick { view, rId ->
                when (rId) {
                    R.id.button_allow -> {
                        callback()
                        dialog?.dismiss()
                    }
                    R.id.button_deny -> {
                        dialog?.dismiss()
                    }
                }
            }

        dialog?.show()
    }

    fun dismiss(){
        dialog?.dismiss()

    }

}
