/*
 * Shows the signed-in user's reading history as a paged list with pull-to-refresh and load more.
 * initNet sends users without account info to the login screen and closes the host activity.
 * Otherwise it requests the first 20 rows, with this fragment as the callback. A refresh replaces
 * mData through onSuccess, load more appends to it through loadMore, and every callback path ends
 * with over(). The adapter shows the same mData list, so changes appear after
 * notifyDataSetChanged.
 */
package com.android.tyrb.usercenter.view;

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
import com.android.tyrb.usercenter.present.GetReadHistoryArticlesPresent;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.welcome.callback.RefreshLoadMoreCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class HistoryArticlesFragment extends BaseFragment implements RefreshLoadMoreCallback<MyCollectArticleBean> {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private UserArtilcesAdapter mNewsAdapter;
    private GetReadHistoryArticlesPresent mPresent;
    /**
     * Offset of the first row to request: 0 for a refresh and the current list size for load more.
     */
    private int rowNum = 0;
    private int lastFileId = 0;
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
        // The click listener gets the same list instance the adapter shows, so it sees the rows as
        // they change.
        mNewsAdapter.setOnItemClickListener(new NewsAdapterClickListener(mData));
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        mNewsAdapter.bindToRecyclerView(mRecycler);
        mNewsAdapter.setEmptyView(R.layout.layout_no_data_new);
        refreshLayout.setEnableLoadMore(true);
    }

    public static HistoryArticlesFragment newInstance(Bundle args) {
        HistoryArticlesFragment fragment = new HistoryArticlesFragment();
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
        // A refresh always restarts from offset 0, and the result replaces the whole list in
        // onSuccess.
        rowNum = 0;
        mPresent.getMyReadHistoryArticles(mUid,mUserdesign,rowNum,20, true,this);
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshAndLoadMoreListener) {
        super.loadMoreListener(refreshAndLoadMoreListener);
        // The offset equals the rows already held: with 20 rows loaded, the next request asks for
        // 20 rows starting at offset 20.
        rowNum = mData.size();
        mPresent.getMyReadHistoryArticles(mUid,mUserdesign,rowNum,20, false,this);
    }

    @Override
    protected void initNet() {
        mPresent = new GetReadHistoryArticlesPresent() ;
        // Without account info, nothing is requested; the login screen opens and the host activity
        // closes.
        if (getAccountInfo()==null){
            ActivityUtils.routeLoginActivity(mActivity);
            mActivity.finish();
            return;
        }
        mPresent.getMyReadHistoryArticles(mUid,mUserdesign,rowNum,20, true,this);
    }


    @Override
    public void onSuccess(MyCollectArticleBean bean) {
        ArrayList<Article> list = bean.getList();
        mData.clear();
        mData.addAll(list);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void onFail(String message) {
        Loger.e("123","列表加载错误---------"+message);
        over();
    }

    @Override
    public void loadMore(MyCollectArticleBean bean) {
        ArrayList<Article> list = bean.getList();
        mData.addAll(list);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    /**
     * A failed page keeps the rows already shown; only the refresh or load state is ended.
     */
    @Override
    public void loadMoreFail(String message) {
        over();
    }
}
