/*
 * Renders one child column as a single text cell showing its column name, and serves as the nested
 * grid adapter inside each group row of the all-columns list.
 */
package com.android.tyrb.home.adapter;

import android.widget.TextView;

import com.android.tyrb.R;
import com.android.tyrb.home.bean.ColumnBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChildrenColumnAdapter extends BaseQuickAdapter<ColumnBean, BaseViewHolder> {

	public ChildrenColumnAdapter(int layoutResId) {
		super(layoutResId);
	}

	@Override
	protected void convert(BaseViewHolder helper, ColumnBean item) {
		TextView text_coulmname = helper.getView(R.id.text_columnname);
		text_coulmname.setText(item.getColumnName());
	}
}
