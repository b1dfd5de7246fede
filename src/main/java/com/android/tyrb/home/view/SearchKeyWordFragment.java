/*
 * Shows paged search results for a keyword within one column. The keyword and column id come from
 * the fragment arguments in getBundle, and initNet falls back to the values held by AppDateCommon
 * when either is missing. getNetData can also be called from outside to start a new search. Every
 * request goes through SearchArticlesPresent with a page size of 20. A refresh reply replaces
 * mData and a load-more reply is appended to it, and all four callbacks end by calling over and
 * then setLoadMoreEnable with the shared list.
 */
package com.android.tyrb.home.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.android.tyrb.R;
import com.android.tyrb.ReadApplication;
import com.android.tyrb.base.BaseFragment;
import com.android.tyrb.helper.AppDateCommon;
import com.android.tyrb.home.adapter.NewsAdapter;
import com.android.tyrb.home.bean.AllColumnMessage;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.listener.NewsAdapterClickListener;
import com.android.tyrb.home.present.SearchArticlesPresent;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.viewutils.ToastUtils;
import com.android.tyrb.welcome.callback.RefreshLoadMoreCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class SearchKeyWordFragment extends BaseFragment implements RefreshLoadMoreCallback<AllColumnMessage> {

    private SearchArticlesPresent mPresent;
    private NewsAdapter mNewsAdapter;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * One-based page number sent with each search; it is reset to 1 for a new search and
     * recomputed from the list size on load more.
     */
    private int pageNum = 1;
    private int lastFileId = 0;
    private String mKeyword = "";
    private int mColumnId = 0;

    /**
     * The same list instance is given to the adapter and to the click listener. It is only cleared
     * and refilled, never reassigned, so both keep seeing the current rows.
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
        // Load more starts off; each callback later hands mData to setLoadMoreEnable.
        refreshLayout.setEnableLoadMore(false);
    }

    public static SearchKeyWordFragment newInstance(Bundle bundle) {
        //这里使用bundle 接受数据
        SearchKeyWordFragment fragment = new SearchKeyWordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // getString yields null when the key is absent; initNet treats null and empty alike
        // through TextUtils.isEmpty.
        mColumnId = bundle.getInt("intent_src_column_id", 0);
        mKeyword = bundle.getString("intent_keyword");

    }


    @Override
    protected void refreshListenner(SmartRefreshLayout refreshAndLoadMoreListener) {
        super.refreshListenner(refreshAndLoadMoreListener);
        if (!TextUtils.isEmpty(mKeyword)) {
            pageNum = 1;
            mPresent.searchKeyWord(mKeyword, mColumnId, Integer.parseInt(getString(R.string.post_sid)), pageNum, 20, true, this);
        }
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshAndLoadMoreListener) {
        super.loadMoreListener(refreshAndLoadMoreListener);
        if (!TextUtils.isEmpty(mKeyword)) {
            // The page is derived from the rows already loaded at 20 per page: 0 rows give page 1,
            // and 40 rows give 40 / 20 + 1 = 3.
            pageNum = mData.size() / 20 + 1;
            mPresent.searchKeyWord(mKeyword, mColumnId, Integer.parseInt(getString(R.string.post_sid)), pageNum, 20, false, this);
        }
    }

    @Override
    protected void initNet() {
        mPresent = new SearchArticlesPresent();
        // If either value is missing, both are replaced from the global search state, so the
        // keyword and column id stay a matching pair.
        if (mColumnId == 0 || TextUtils.isEmpty(mKeyword)) {
            mColumnId = AppDateCommon.getInstance().searchCoulmID;
            mKeyword = AppDateCommon.getInstance().searchKeyWord;
        }
        getNetData(mKeyword, mColumnId);
    }

    /**
     * Public entry for a new search: it stores the pair, restarts at page 1, and creates the
     * presenter if this runs before initNet.
     */
    public void getNetData(String keyword, int columnID) {
        mKeyword = keyword;
        mColumnId = columnID;
        pageNum = 1;
        if (mPresent == null) {
            mPresent = new SearchArticlesPresent();
        }
        // The sid is read from application resources, which, unlike the fragment's getString in
        // the listeners, do not need this fragment to be attached. The true flag matches
        // refreshListenner, and loadMoreListener passes false.
        mPresent.searchKeyWord(mKeyword, columnID, Integer.parseInt(ReadApplication.getInstance().getResources().getString(R.string.post_sid)), pageNum, 20, true, this);
    }

    @Override
    public void onSuccess(AllColumnMessage bean) {
        Loger.e("123", "-----------------------searchkeyWordFragment------------");
        ArrayList<Article> list = bean.getList();
        // A first-page reply replaces the whole list instead of merging into it.
        mData.clear();
        mData.addAll(list);
        if (mNewsAdapter != null) {
            mNewsAdapter.notifyDataSetChanged();
        }
        over();
        setLoadMoreEnable(mData);
    }

    @Override
    public void onFail(String error) {
        Loger.e("123", "列表加载错误---------" + error);
        // On failure the list is emptied, so the empty view shows behind the toast.
        mData.clear();
        mNewsAdapter.notifyDataSetChanged();
        over();
        ToastUtils.showShort(mActivity, error);
        setLoadMoreEnable(mData);
    }

    @Override
    public void loadMore(AllColumnMessage bean) {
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
}
