package com.android.tyrb.utils;

/**
 * 日志工具，沿用依赖库的 vellavio.android.com.depends.utils.Loger(同一开关)
 */
public class Loger extends vellavio.android.com.depends.utils.Loger {
}
