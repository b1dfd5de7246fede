/*
 * Lists articles from the columns the logged-in user subscribes to, or shows a login prompt when
 * getAccountInfo returns null. setView switches between the two states and is re-run by
 * getNetData. The initial load, pull to refresh and the subscription-change event all go through
 * getNetData. Requests go through GetMySubScribArticlesPresent with the user id, a row offset, the
 * last file id and a page size of 20. A first-page reply replaces mData and a load-more reply is
 * appended.
 */
package com.android.tyrb.home.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.R;
import com.android.tyrb.base.BaseFragment;
import com.android.tyrb.home.adapter.NewsAdapter;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.bean.MySubArticlesBean;
import com.android.tyrb.home.listener.NewsAdapterClickListener;
import com.android.tyrb.home.present.GetMySubScribArticlesPresent;
import com.android.tyrb.utils.BindEventBus;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.viewutils.ToastUtils;
import com.android.tyrb.welcome.callback.RefreshLoadMoreCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class SubscribArticleListFragment extends BaseFragment implements RefreshLoadMoreCallback<MySubArticlesBean> {

    @BindView(R.id.layout_not_login)
    View mLayoutNotLogin;
    private GetMySubScribArticlesPresent mPresent;
    private NewsAdapter mNewsAdapter;
    @BindView(R.id.text)
    TextView mTextTip;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private int lastFileId = 0;
    private int mColumnId = 0;
    /**
     * rowNumber and lastFileId form the paging cursor: how many rows are already loaded, and the
     * file id of the last one.
     */
    private int rowNumber = 0;

    private ArrayList<Article> mData = new ArrayList<>();

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist_subscrib;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setRefreshAndLoadMoreListener(refreshLayout);
        mTextTip.setText("请点击登录，查看我的订阅信息");
        mNewsAdapter = new NewsAdapter(mData);
        mNewsAdapter.setNewData(mData);
        mNewsAdapter.setOnItemClickListener(new NewsAdapterClickListener(mData));
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        mNewsAdapter.bindToRecyclerView(mRecycler);
        mNewsAdapter.setEmptyView(R.layout.layout_no_data_new);
        setView();
        mLayoutNotLogin.setOnClickListener(v -> ActivityUtils.routeLoginActivity(mActivity));
    }

    private void setView() {
        // When logged out, both gestures are disabled, so no listener can send a request without a
        // user id.
        if (getAccountInfo() == null) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            mRecycler.setVisibility(View.GONE);
            mLayoutNotLogin.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setEnableRefresh(true);
            // Load more stays off here; the callbacks later hand mData to setLoadMoreEnable.
            refreshLayout.setEnableLoadMore(false);
            mRecycler.setVisibility(View.VISIBLE);
            mLayoutNotLogin.setVisibility(View.GONE);
        }
    }

    public static SubscribArticleListFragment newInstance(Bundle bundle) {
        SubscribArticleListFragment fragment = new SubscribArticleListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
    }


    @Override
    protected void refreshListenner(SmartRefreshLayout refreshAndLoadMoreListener) {
        super.refreshListenner(refreshAndLoadMoreListener);
        getNetData();
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshAndLoadMoreListener) {
        super.loadMoreListener(refreshAndLoadMoreListener);
        if (getAccountInfo() != null) {
            // The cursor comes from the current list: with 20 rows loaded, rowNumber is 20 and
            // lastFileId is the 20th row's id. Reading the last row needs at least one row in
            // mData.
            rowNumber=mData.size();
            lastFileId=mData.get(mData.size()-1).getFileID();
            mPresent.getMySubScribArticles(getAccountInfo().getUid(), rowNumber, lastFileId, 20, false, this);
        }
    }

    @Override
    protected void initNet() {
        getNetData();
    }

    private void getNetData() {
        // A new presenter is made on each call, and the cursor is reset to 0 and 0 for the first
        // page.
        mPresent = new GetMySubScribArticlesPresent();
        rowNumber = 0;
        lastFileId = 0;
        // setView is re-run so that a login or logout since the last load switches the visible
        // state.
        setView();
        if (getAccountInfo() != null) {
            mPresent.getMySubScribArticles(getAccountInfo().getUid(), rowNumber, lastFileId, 20, true, this);
        }
    }

    @Override
    public void onSuccess(MySubArticlesBean bean) {
        ArrayList<Article> list = bean.getList();
        // A first-page reply replaces the list instead of merging into it.
        mData.clear();
        mData.addAll(list);
        mNewsAdapter.notifyDataSetChanged();
        over();
        setLoadMoreEnable(mData);
    }

    @Override
    public void onFail(String error) {
        Loger.e("123", "列表加载错误---------" + error);
        // Failure empties the list, so the empty view shows behind the toast.
        mData.clear();
        mNewsAdapter.notifyDataSetChanged();
        over();
        ToastUtils.showShort(mActivity, error);
        setLoadMoreEnable(mData);
    }

    @Override
    public void loadMore(MySubArticlesBean bean) {
        ArrayList<Article> list = bean.getList();
        mData.addAll(list);
        mNewsAdapter.notifyDataSetChanged();
        over();
        setLoadMoreEnable(mData);
    }

    @Override
    public void loadMoreFail(String error) {
        // A failed load more keeps the rows already shown.
        over();
        setLoadMoreEnable(mData);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so getNetData can touch views. Each
     * NotifyMySubColumnsArticles event reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshArticlesList(MessageEvent.NotifyMySubColumnsArticles mNotifyMySubColumnsArticles) {
        //刷新数据
        getNetData();
    }
}
