/*
 * Shows one column's article list in a RecyclerView with pull-to-refresh, paged loading, sorting
 * and per-article praise. Requests go through AllColumnPresentImp with this fragment as the
 * callback. A first page or refresh arrives in onSuccess, which caches the response and replaces
 * the list, and later pages arrive in loadMore and are appended. rowNum, lastFileId and mOrder
 * form the paging state sent with each request and are reset whenever the list restarts from the
 * top. When a first-page request fails, the last cached response for the column is shown instead.
 */
package com.android.tyrb.greenhouse.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.android.tyrb.R;
import com.android.tyrb.base.BaseFragment;
import com.android.tyrb.greenhouse.adapter.GreenHouseAdapter;
import com.android.tyrb.greenhouse.listener.PraiseClickListener;
import com.android.tyrb.helper.cache.ACache;
import com.android.tyrb.home.bean.AllColumnMessage;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.bean.ColumnBean;
import com.android.tyrb.home.bean.EventBean;
import com.android.tyrb.home.present.AllColumnPresentImp;
import com.android.tyrb.home.present.CollectPresent;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.viewutils.ToastUtils;
import com.android.tyrb.welcome.callback.RefreshLoadMoreCallback;
import com.android.tyrb.welcome.callback.RequestCallback;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GreenHouseArticleListFragment extends BaseFragment implements RefreshLoadMoreCallback<AllColumnMessage>, PraiseClickListener {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /*列表数据源*/
    private ArrayList<Article> mData = new ArrayList<>();
    /*数据适配器*/
    private GreenHouseAdapter mNewsAdapter;
    /*网络适配器*/
    private AllColumnPresentImp mPresent;
    /*栏目ID*/
    private int columnID;
    /*显示条数*/
    private int rowNum = 0;
    /*最后一个文件ID*/
    private int lastFileId = 0;
    /*当前用户点赞过的文件ID*/
    private String mPraiseString;
    /*当前排序字段*/
    private String mOrder = "";

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        setRefreshAndLoadMoreListener(refreshLayout);
        mNewsAdapter = new GreenHouseAdapter(R.layout.item_greenhouse_normalview, 1, this);
        mNewsAdapter.setNewData(mData);
        mNewsAdapter.setData(mData);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        mNewsAdapter.bindToRecyclerView(mRecycler);
        mNewsAdapter.setEmptyView(R.layout.layout_no_data_new);
        refreshLayout.setEnableLoadMore(true);
    }

    public static GreenHouseArticleListFragment newInstance(Bundle args) {
        GreenHouseArticleListFragment fragment = new GreenHouseArticleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle arguments) {
        super.getBundle(arguments);
        // The column ID comes from the intent_cid argument; if the key is absent, Bundle.getInt
        // yields 0.
        columnID = arguments.getInt("intent_cid");
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshAndLoadMoreListener) {
        super.refreshListenner(refreshAndLoadMoreListener);
        // A pull-to-refresh restarts from the top with paging cleared and the order reset to time
        // order, so any praise sort chosen earlier is dropped.
        rowNum = 0;
        lastFileId = 0;
        mOrder = "";
        mPresent.getArticleList(columnID, "", rowNum, lastFileId, true, this);
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshAndLoadMoreListener) {
        super.loadMoreListener(refreshAndLoadMoreListener);
        // The next page is requested after what is already shown; for example, 20 loaded articles
        // whose last fileID is 537 give rowNum 20 and lastFileId 537, and an empty list gives 0
        // and 0.
        rowNum = mData.size();
        lastFileId = mData.size() > 0 ? mData.get(mData.size() - 1).getFileID() : 0;
        // The current mOrder is kept so the next page continues the same sort.
        mPresent.getArticleList(columnID, mOrder, rowNum, lastFileId, false, this);
    }

    /**
     * 文章排序
     *
     * @param orderType 0：时间排序   否则点赞排序
     */
    public void orderByArtilceList(int orderType) {
        rowNum = 0;
        lastFileId = 0;
        // mOrder is stored so later load-more requests keep this sort; any orderType other than 0
        // selects praiseCount.
        mOrder = orderType == 0 ? "" : "praiseCount";
        if (orderType == 0) {
            mPresent.getArticleList(columnID, "", rowNum, lastFileId, true, this);
        } else {
            mPresent.getArticleList(columnID, "praiseCount", rowNum, lastFileId, true, this);
        }
    }

    @Override
    protected void initNet() {
        // mPresent is only created here, so initNet must run before refresh, load-more or sorting
        // can issue requests.
        if (mPresent == null) {
            mPresent = new AllColumnPresentImp();
        }
        lastFileId = 0;
        rowNum = 0;
        mPresent.getArticleList(columnID, "", rowNum, lastFileId, true, this);
    }

    @Override
    public void loadMore(AllColumnMessage bean) {
        List<Article> list = bean.getList();
        // A null or empty page appends nothing, but over() is still called.
        if (list != null && list.size() > 0) {
            mData.addAll(list);
            mNewsAdapter.notifyDataSetChanged();
        }
        over();
    }

    @Override
    public void onSuccess(AllColumnMessage bean) {

        // The whole response is cached as JSON under a key that includes the column ID, so each
        // column keeps its own fallback copy.
        ACache.get(mActivity).put("file_name_article_cache_" + columnID, new Gson().toJson(bean));
        loadData(bean);
    }

    /**
     * 加载数据
     *
     * @param bean
     */
    private void loadData(AllColumnMessage bean) {
        ColumnBean column = bean.getColumn();
        column.getColumnID();             // todo columnID不上用
        List<Article> list = bean.getList();
        // First-page data replaces the list instead of appending, which is why refresh and sorting
        // reset the paging state.
        mData.clear();
        mData.addAll(list);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void onFail(String message) {
        over();
        // On failure the cached copy for this column, if any, is shown through the same loadData
        // path as live data.
        loadCache();
    }

    /**
     * 缓存加载
     */
    private void loadCache() {
        String asString = ACache.get(mActivity).getAsString("file_name_article_cache_" + columnID);
        if (!TextUtils.isEmpty(asString)) {
            AllColumnMessage allColumnMessage = new Gson().fromJson(asString, AllColumnMessage.class);
            loadData(allColumnMessage);
        }
    }

    /**
     * 功能:文章点赞
     *
     * @param position 位置
     * @param article  点赞的文章
     */
    @Override
    public void praiseClick(final int position, final Article article) {
        // Praised file IDs are stored as one comma-separated string; for "12,37", split gives
        // ["12","37"], so an article with fileID 37 is rejected as already praised.
        mPraiseString = ACache.get(mActivity).getAsString("file_name_greenhouse_praise");
        if (!TextUtils.isEmpty(mPraiseString)
                && Arrays.asList(mPraiseString.split(",")).contains(article.getFileID() + "")) {
            /* 已经点赞过*/
            ToastUtils.showShort(mActivity, "您已经赞过该文章！！");
        } else {
            /*提交点赞事件*/
            CollectPresent collectPresent = new CollectPresent();
            // The sid comes from the post_sid string resource and must parse as an integer, or
            // parseInt throws.
            collectPresent.updateEvent(Integer.parseInt(getString(R.string.post_sid)), article.getFileID(), 0, 2, new RequestCallback<EventBean>() {
                @Override
                public void onSuccess(EventBean bean) {
                    Loger.e("123", "点赞事件提交成功...........");
                    //点赞成功
                    int countPraise = bean.getCountPraise();
                    // The count returned by the server overwrites the one on the item at the
                    // position captured at click time, and only that row is redrawn.
                    mData.get(position).setCountPraise(countPraise);
                    mNewsAdapter.notifyItemChanged(position);
                    /* 将点赞后的 fileId 添加到用户点赞过的文章中*/
                    if (TextUtils.isEmpty(mPraiseString)) {
                        mPraiseString = article.getFileID() + "";
                    } else {
                        mPraiseString += "," + article.getFileID() + "";
                    }
                    ACache.get(mActivity).put("file_name_greenhouse_praise", mPraiseString);
                }

                @Override
                public void onFail(String message) {
                    // The failure is only logged; the ID is not recorded, so the article can be
                    // praised again later.
                    Loger.e("123", "点赞事件提交失败...........");

                }
            });


        }
    }

    @Override
    public void loadMoreFail(String message) {
        // A failed page changes no data; it only calls over().
        over();
    }
}
