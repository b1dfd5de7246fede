/*
 * Shows the signed-in user's collected articles in a list with pull-to-refresh and paging. mData
 * is the one list shared by the adapter and the click listener, so it is only cleared and appended
 * in place. initNet creates the presenter and loads the first page, or sends a signed-out user to
 * login and finishes the host activity. Refresh and load-more then call the presenter with an
 * offset, and the presenter answers through the RefreshLoadMoreCallback methods, each of which
 * ends by calling over().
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
import com.android.tyrb.home.present.CollectPresent;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.welcome.callback.RefreshLoadMoreCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class CollectArticlesFragment extends BaseFragment implements RefreshLoadMoreCallback<MyCollectArticleBean> {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private CollectPresent mPresent;
    private UserArtilcesAdapter mNewsAdapter;
    /**
     * Offset sent to the presenter: 0 for a refresh, the current item count for a load-more.
     */
    private int rowNum = 0;
    private int lastFileId = 0;

    /**
     * The adapter and the NewsAdapterClickListener both receive this same instance, so assigning a
     * new list to the field would leave both of them reading the old one.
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
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        // Binding to the RecyclerView comes before setEmptyView with a layout id, because the
        // empty view is inflated against the bound RecyclerView.
        mNewsAdapter.bindToRecyclerView(mRecycler);
        mNewsAdapter.setEmptyView(R.layout.layout_no_data_new);
        refreshLayout.setEnableLoadMore(true);
    }



    public static CollectArticlesFragment newInstance(Bundle args) {
        CollectArticlesFragment fragment = new CollectArticlesFragment();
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
        // Relies on initNet having already created mPresent.
        mPresent.getMyCollect(mUid, rowNum, true, this);
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshAndLoadMoreListener) {
        super.loadMoreListener(refreshAndLoadMoreListener);
        // The next page starts after the rows already shown; with 20 rows loaded the offset sent
        // is 20.
        rowNum = mData.size();
        mPresent.getMyCollect(mUid, rowNum, false, this);
    }

    @Override
    public void loadMoreFail(String message) {
        // A failed page leaves the rows already shown in place.
        over();
    }


    @Override
    protected void initNet() {
        mPresent = new CollectPresent();
        // The presenter is created before the login check, but for a signed-out user no request is
        // sent and the host activity is finished.
        if (getAccountInfo() == null) {
            ActivityUtils.routeLoginActivity(mActivity);
            mActivity.finish();
            return;
        }
        mPresent.getMyCollect(mUid, rowNum, true, this);

    }

    @Override
    public void onSuccess(MyCollectArticleBean bean) {
        ArrayList<Article> list = bean.getList();
        // A refresh replaces the whole list, whereas loadMore below appends to it.
        mData.clear();
        mData.addAll(list);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void onFail(String message) {
        // Only logs the message; the rows already shown are kept.
        Loger.e("123", "列表加载错误---------" + message);
        over();
    }

    @Override
    public void loadMore(MyCollectArticleBean bean) {
        ArrayList<Article> list = bean.getList();
        mData.addAll(list);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }
}
