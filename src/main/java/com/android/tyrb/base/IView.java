package com.android.tyrb.base;

/**
 * MVP 视图基类
 */
public interface IView<T> {
}
