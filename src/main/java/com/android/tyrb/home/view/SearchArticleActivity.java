/*
 * Runs a full-text search for the typed keyword and lists the matching articles. search checks the
 * keyword, stores it in mKeyword and asks the presenter for the first page. Pull-to-refresh
 * repeats that query, and pull-up asks for the next page starting at the number of items already
 * shown. The presenter answers through the RefreshLoadMoreCallback methods, which replace the list
 * for a first page and append to it for a further page. The adapter and its click listener share
 * mData, so every change to it must be followed by notifyDataSetChanged.
 */
package com.android.tyrb.home.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.android.tyrb.R;
import com.android.tyrb.base.BaseActivity;
import com.android.tyrb.home.adapter.NewsAdapter;
import com.android.tyrb.home.bean.AllColumnMessage;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.listener.NewsAdapterClickListener;
import com.android.tyrb.home.present.SearchArticlesPresent;
import com.android.tyrb.utils.SoftInputManager;
import com.android.tyrb.viewutils.ToastUtils;
import com.android.tyrb.welcome.callback.RefreshLoadMoreCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * 全文搜索：输入关键字，结果列表下拉刷新、上拉按已有条数加载更多，点击按稿件类型打开
 */
public class SearchArticleActivity extends BaseActivity implements RefreshLoadMoreCallback<AllColumnMessage> {

    private EditText mEditSearch;
    private NewsAdapter mNewsAdapter;
    private SearchArticlesPresent mPresent;
    /**
     * Shared with the adapter and the click listener, so it is cleared and refilled in place
     * rather than replaced.
     */
    private ArrayList<Article> mData = new ArrayList<>();
    /**
     * Holds the keyword of the last search sent. Refresh and load more reuse it instead of the
     * text box, so editing the box alone changes nothing.
     */
    private String mKeyword = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_search_article;
    }

    @Override
    protected boolean showToolBar() {
        return false;
    }

    @Override
    protected void initMVP() {
        mPresent = new SearchArticlesPresent();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        findViewById(R.id.text_search_back).setOnClickListener(v -> finish());
        mEditSearch = findViewById(R.id.edit_search);
        mEditSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        findViewById(R.id.text_search).setOnClickListener(v -> search());

        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        setRefreshAndLoadMoreListener(refreshLayout);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mNewsAdapter = new NewsAdapter(mData);
        mNewsAdapter.setOnItemClickListener(new NewsAdapterClickListener(mData));
        recycler.setAdapter(mNewsAdapter);
    }

    /**
     * 关键字为空时只提示，不发请求
     */
    private void search() {
        String keyword = mEditSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort(this, getString(R.string.search_keyword_not_null));
            return;
        }
        mKeyword = keyword;
        SoftInputManager.from(mEditSearch).hide();
        // Offset 0 with true requests a first page, which is the same call refresh makes.
        mPresent.searchAll(getSid(), mKeyword, 0, true, this);
    }

    private int getSid() {
        // The site ID is stored as a string resource and must parse as an integer, or this throws
        // NumberFormatException.
        return Integer.parseInt(getString(R.string.post_sid));
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout smartRefreshLayout) {
        if (TextUtils.isEmpty(mKeyword)) {
            // Before any search there is nothing to refresh, so no request is sent.
            over();
        } else {
            mPresent.searchAll(getSid(), mKeyword, 0, true, this);
        }
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout smartRefreshLayout) {
        // The offset is the number of items already shown, so with 20 items loaded the next
        // request starts at 20.
        mPresent.searchAll(getSid(), mKeyword, mData.size(), false, this);
    }

    @Override
    public void onSuccess(AllColumnMessage bean) {
        mData.clear();
        mData.addAll(bean.getList());
        mNewsAdapter.notifyDataSetChanged();
        over();
        setLoadMoreEnable(mData);
    }

    @Override
    public void onFail(String msg) {
        // 失败时清空列表，不留上次的结果
        mData.clear();
        mNewsAdapter.notifyDataSetChanged();
        over();
        ToastUtils.showShort(this, msg);
        setLoadMoreEnable(mData);
    }

    @Override
    public void loadMore(AllColumnMessage bean) {
        mData.addAll(bean.getList());
        mNewsAdapter.notifyDataSetChanged();
        over();
        setLoadMoreEnable(mData);
    }

    @Override
    public void loadMoreFail(String msg) {
        // A failed extra page keeps the items already shown.
        over();
        setLoadMoreEnable(mData);
    }
}
