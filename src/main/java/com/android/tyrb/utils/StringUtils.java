package com.android.tyrb.utils;

/**
 * 字符串工具，沿用依赖库的 vellavio.android.com.depends.utils.StringUtils
 */
public class StringUtils extends vellavio.android.com.depends.utils.StringUtils {
}
