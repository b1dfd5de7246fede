package com.android.tyrb.base;

/**
 * View层与P层对应
 */

public interface IPresent<M, V> {

}
