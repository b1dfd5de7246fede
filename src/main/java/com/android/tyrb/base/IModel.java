package com.android.tyrb.base;

/**
 * 所有Model层类的基类
 */

public interface IModel {
}
