/*
 * Binds each top-level column group to a row showing its name above a four-column vertical grid of
 * its child columns. Every bind builds a fresh ChildrenColumnAdapter and GridLayoutManager for the
 * row's nested RecyclerView and feeds it the group's child list. It also wires taps so that a
 * child column opens the columns screen by its column ID.
 */
package com.android.tyrb.home.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.R;
import com.android.tyrb.home.bean.ColumnBean;
import com.android.tyrb.home.bean.SunColumnBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AllColumnsAdapter extends BaseQuickAdapter<SunColumnBean.ColumnsBeanX, BaseViewHolder> {

	public AllColumnsAdapter(int layoutResId) {
		super(layoutResId);
	}

	@Override
	protected void convert(BaseViewHolder helper, SunColumnBean.ColumnsBeanX item) {
		TextView text_colunmname = helper.getView(R.id.text_columnname);
		text_colunmname.setText(item.getColumn().getColumnName());
		RecyclerView mRecycler = helper.getView(R.id.recycler);
		ChildrenColumnAdapter adapter = new ChildrenColumnAdapter(R.layout.item_children_column);
		adapter.setNewData(item.getColumns());
		GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
		layoutManager.setReverseLayout(false);
		layoutManager.setOrientation(GridLayoutManager.VERTICAL);
		mRecycler.setLayoutManager(layoutManager);
		mRecycler.setAdapter(adapter);
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The click position indexes the same list given to the nested adapter, so tapping
				// grid cell 2 resolves to the third child of this group.
				ColumnBean columnBean = item.getColumns().get(position);
				ActivityUtils.routeColumnsActivity(mContext,false, columnBean.getColumnID());
			}
		});
	}
}
