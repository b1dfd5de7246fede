package com.android.tyrb.base;

/**
 * 显示 loading
 */
public interface ShowLoadingView extends IView {

    /**
     *显示loading view
     */
    void showLoading(String msg);

    /**
     * 隐藏loading view
     */
    void hideLoading();
}
