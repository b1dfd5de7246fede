/*
 * Stands in for BannerViewPager's ViewHolder (com.zhpan.bannerview.holder), which no registry serves:
 * makes one banner page: the page layout, and binding one item of the banner's list to it.
 */
package com.zhpan.bannerview.holder;

import android.view.View;

public interface ViewHolder<T> {
    int getLayoutId();

    void onBind(View itemView, T data, int position, int size);
}
