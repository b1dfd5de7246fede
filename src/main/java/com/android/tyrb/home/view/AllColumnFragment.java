/*
 * Shows the sub-columns of one column as a vertical list. The column id comes from the fragment
 * arguments under "intent_columns_id". initNet passes it to SunColumnListPresent with this
 * fragment as the callback. onSuccess appends the returned columns to the list the adapter was
 * given in initRecyclerview.
 */
package com.android.tyrb.home.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.tyrb.R;
import com.android.tyrb.base.BaseFragment;
import com.android.tyrb.home.adapter.AllColumnsAdapter;
import com.android.tyrb.home.bean.SunColumnBean;
import com.android.tyrb.home.present.SunColumnListPresent;
import com.android.tyrb.welcome.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * des :所有栏目的显示
 */

public class AllColumnFragment extends BaseFragment implements RequestCallback<SunColumnBean> {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private int mCid;
    private AllColumnsAdapter mAdapter;
    /**
     * Backing list handed to the adapter once. Later results are appended to it rather than
     * replacing it, so the adapter is notified after each change.
     */
    private List<SunColumnBean.ColumnsBeanX> mData = new ArrayList<>();
    @Override
    public int getLayoutID() {
        return R.layout.fragment_all_column;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // The key must match the one AllColumnsActivity puts. A missing key yields 0.
        mCid = bundle.getInt("intent_columns_id");
    }

    /**
     * Stores the given bundle as the fragment's arguments, which is where the column id is
     * expected.
     */
    public static AllColumnFragment newInstance(Bundle bundle) {
        AllColumnFragment mFragment = new AllColumnFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected void initNet() {
        super.initNet();
        SunColumnListPresent mPresent = new SunColumnListPresent();
        mPresent.getSunColumnList(mCid, this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initRecyclerview();
    }

    private void initRecyclerview() {
        LinearLayoutManager mLayoutMananger = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mLayoutMananger.setReverseLayout(false);
        mLayoutMananger.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(mLayoutMananger);
        mAdapter = new AllColumnsAdapter(R.layout.item_all_columns);
        mAdapter.setNewData(mData);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onSuccess(SunColumnBean bean) {
        bean.getColumn();
        List<SunColumnBean.ColumnsBeanX> mColumns = bean.getColumns();
        // A null or empty result leaves the current list and display untouched.
        if (null == mColumns || mColumns.size() == 0) {
            return;
        }
        // Appends rather than replaces, so a second successful response would add its columns
        // after the first ones.
        mData.addAll(mColumns);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String msg) {

    }
}
