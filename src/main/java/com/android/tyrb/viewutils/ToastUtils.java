package com.android.tyrb.viewutils;

/**
 * Toast工具，沿用依赖库的 vellavio.android.com.depends.utils.ToastUtils
 */
public class ToastUtils extends vellavio.android.com.depends.utils.ToastUtils {
}
