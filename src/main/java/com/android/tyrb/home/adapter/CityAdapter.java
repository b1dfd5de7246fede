/*
 * Lists cities from the site configuration, writing each city's key into the column-name text view
 * of the item layout.
 */
package com.android.tyrb.home.adapter;

import com.android.tyrb.R;
import com.android.tyrb.home.bean.SiteConfig;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CityAdapter extends BaseQuickAdapter<SiteConfig.City,BaseViewHolder> {
    public CityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SiteConfig.City item) {
        helper.setText(R.id.text_columnname,item.getKey());
    }
}
