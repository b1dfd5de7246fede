/*
 * Stands in for BannerViewPager's HolderCreator (com.zhpan.bannerview.holder), which no registry serves:
 * makes a new page holder for each banner page (callers pass a holder constructor, e.g. Holder::new).
 */
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH extends ViewHolder> {
    VH createViewHolder();
}
