/*
 * Lists the user's own published articles with pull-to-refresh and paging, with the same list
 * setup and callback handling as the collected-articles list, but through
 * GetMyCreatArticlesPresent, which is also given a page size of 20. mData is shared with the
 * adapter and the click listener and is only changed in place. initNet loads the first page or
 * sends a signed-out user to login and finishes the activity; later pages use the current item
 * count as their offset.
 */
package com.android.tyrb.user.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.R;
import com.android.tyrb.base.BaseFragment;
import com.android.tyrb.home.adapter.UserArtilcesAdapter;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.bean.MyCollectArticleBean;
import com.android.tyrb.home.listener.NewsAdapterClickListener;
import com.android.tyrb.home.present.GetMyCreatArticlesPresent;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.welcome.callback.RefreshLoadMoreCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class MyCreatArticlesFragment extends BaseFragment implements RefreshLoadMoreCallback<MyCollectArticleBean> {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private GetMyCreatArticlesPresent mPresent;
    private UserArtilcesAdapter mNewsAdapter;
    /**
     * Offset for the next request: 0 on refresh, otherwise the number of rows already held.
     */
    private int rowNum = 0;
    private int lastFileId = 0;

    /**
     * The same instance is handed to the adapter and the click listener, so it must be mutated
     * rather than reassigned.
     */
    private ArrayList<Article> mData = new ArrayList<>();


    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setRefreshAndLoadMoreListener(refreshLayout);
        mNewsAdapter = new UserArtilcesAdapter(R.layout.item_usercenter_article);
        mNewsAdapter.setNewData(mData);
        mNewsAdapter.setOnItemClickListener(new NewsAdapterClickListener(mData));
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        // Must precede setEmptyView with a layout id, which inflates the empty view against the
        // bound RecyclerView.
        mNewsAdapter.bindToRecyclerView(mRecycler);
        mNewsAdapter.setEmptyView(R.layout.layout_no_data_new);
        refreshLayout.setEnableLoadMore(true);
    }



    public static MyCreatArticlesFragment newInstance(Bundle args) {
        MyCreatArticlesFragment fragment = new MyCreatArticlesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle arguments) {
        super.getBundle(arguments);
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshAndLoadMoreListener) {
        super.refreshListenner(refreshAndLoadMoreListener);
        rowNum = 0;
        // Offset 0 with size 20 asks for the first page, which onSuccess uses to replace the list.
        mPresent.getMyCreatArticles(mUid,rowNum, 20,  true, this);
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshAndLoadMoreListener) {
        super.loadMoreListener(refreshAndLoadMoreListener);
        // After one full page mData holds 20 rows, so the next request is sent with offset 20 and
        // size 20.
        rowNum = mData.size();
        mPresent.getMyCreatArticles(mUid,rowNum, 20,  false, this);
    }

    @Override
    protected void initNet() {
        mPresent = new GetMyCreatArticlesPresent();
        // A signed-out user gets no request; the login screen opens and the host activity closes.
        if (getAccountInfo() == null) {
            ActivityUtils.routeLoginActivity(mActivity);
            mActivity.finish();
            return;
        }
        mPresent.getMyCreatArticles(mUid, rowNum, 20, true, this);
    }

    @Override
    public void onSuccess(MyCollectArticleBean bean) {
        ArrayList<Article> list = bean.getList();
        // Clearing before adding makes a refresh replace the list rather than grow it.
        mData.clear();
        mData.addAll(list);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void onFail(String message) {
        // Only logs; the rows already shown stay.
        Loger.e("123", "列表加载错误---------" + message);
        over();
    }

    @Override
    public void loadMore(MyCollectArticleBean bean) {
        ArrayList<Article> list = bean.getList();
        // Appends whatever the page returned, however many rows that is.
        mData.addAll(list);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void loadMoreFail(String message) {
        // A failed page changes no data; only over() runs.
        over();
    }
}
