/*
 * Binds each ColumnBean to one row by writing its column name into the text_columnname view of the
 * layout given to the constructor.
 */
package com.android.tyrb.home.adapter;

import android.widget.TextView;

import com.android.tyrb.R;
import com.android.tyrb.home.bean.ColumnBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 专题
 */

public class SpecialGroupAdapter extends BaseQuickAdapter<ColumnBean, BaseViewHolder> {
    /**
     * The layout passed here must contain text_columnname, or convert fails on a null view.
     */
    public SpecialGroupAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColumnBean item) {
        TextView mTextColumn = helper.getView(R.id.text_columnname);
        helper.getView(R.id.relative);
        mTextColumn.setText(item.getColumnName());
    }
}
