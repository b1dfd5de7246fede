/*
 * Shows one news column as a refreshable, pageable list and, when hosted by HomeActivity, adds
 * extra rows and headers around it. The column id comes from the fragment arguments. initNet and
 * pull-to-refresh request the first page through AllColumnPresentImp, which answers through the
 * RefreshLoadMoreCallback methods here, and each successful response is cached as JSON per column
 * so that a failed request can replay it. loadData moves the leading topCount articles into a
 * header banner and fills mData, which NewsAdapter renders. For the first home column it also
 * starts a chain of requests that insert a special banner, local headlines and a video banner at
 * fixed row indices. The shared count field is reset on refresh, incremented by those requests and
 * passed with topCount to setLoadMoreEnable.
 */
package com.android.tyrb.home.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.android.tyrb.HomeActivity;
import com.android.tyrb.R;
import com.android.tyrb.ReadApplication;
import com.android.tyrb.base.BaseFragment;
import com.android.tyrb.helper.cache.ACache;
import com.android.tyrb.home.adapter.NewsAdapter;
import com.android.tyrb.home.bean.AllColumnMessage;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.bean.BannerArticleSpecial;
import com.android.tyrb.home.bean.BannerArticleVideo;
import com.android.tyrb.home.bean.CityMedia;
import com.android.tyrb.home.bean.ColumnBean;
import com.android.tyrb.home.bean.EnvironArticle;
import com.android.tyrb.home.bean.LocalHeadlinesArticle;
import com.android.tyrb.home.bean.VoiceBean;
import com.android.tyrb.home.listener.ArticleRouteListener;
import com.android.tyrb.home.present.AllColumnPresentImp;
import com.android.tyrb.home.present.EnvironInforByCityPresent;
import com.android.tyrb.home.present.GetVoiceDataPresent;
import com.android.tyrb.home.utils.PlayVoiceHealper;
import com.android.tyrb.home.viewholder.HomeTopBannerViewholder;
import com.android.tyrb.utils.BindEventBus;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.utils.MultipleImageItemUtils;
import com.android.tyrb.welcome.callback.RefreshLoadMoreCallback;
import com.android.tyrb.welcome.callback.RequestCallback;
import com.android.tyrb.widget.NewHeaderView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.utils.FloatPermissionManager;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

/**
 * Serves as the page callback for its own column requests, while the anonymous callbacks for the
 * other column ids write into the same mData and adapter.
 */
@BindEventBus
public class ArticleListFragment extends BaseFragment implements RefreshLoadMoreCallback<AllColumnMessage> {

    /**
     * Tap target inside mSecondView that plays PlayVoiceHealper.nextVoiceBean through
     * checkPermission.
     */
    private View mPlayVoiceLayout;
    /**
     * Assigned only in initSeconedView, so it stays null until that view is built.
     */
    private ViewFlipper mSecondFlipper;
    /**
     * Voice and flipper block built by initSeconedView; getSecondData fills it and changes its
     * visibility only when it is not null.
     */
    private View mSecondView;
    /**
     * Last non-empty list from column 15; an empty response keeps the previous value.
     */
    private ArrayList<Article> mSecondBannerData;
    private Object voiceData;
    private VoiceBean mVoiceBean;
    /**
     * Column id of this page, read from the "intent_cid" argument; it is also part of this page's
     * cache key.
     */
    private int mCid;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    /**
     * Column of the latest loaded response; reLoadHomeFirstColumn uses it to decide whether this
     * page is the first home column.
     */
    private ColumnBean column;
    /**
     * Number of leading articles shown in the header banner instead of the list, capped at the
     * size of the loaded list; the load-more offset adds it back.
     */
    private int topCount;
    private NewHeaderView newHeaderView;

    private NewsAdapter mNewsAdapter;
    private TextView mEmptyText;

    /**
     * Rows rendered by mNewsAdapter: the column articles plus any banner, headline or environment
     * rows inserted at fixed indices. The adapter holds this same list, so each change here needs
     * a notify call.
     */
    private ArrayList<Article> mData = new ArrayList<>();

    private boolean addSpecialBanner = false;
    private boolean addLocalheadlines = false;
    /**
     * Header view rebuilt by each initTopView; the headline flipper is appended to whichever
     * instance is stored here when its response arrives.
     */
    private LinearLayout mTopView;
    /**
     * Incremented in onSuccess of the special, local headline and video column requests, reset to
     * zero by refresh, and passed to setLoadMoreEnable.
     */
    private int count = 0;//请求数量


    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }

    /**
     * The adapter is built on mData itself and bound to the RecyclerView. Its empty view shows a
     * loading message until a load or a failure replaces it with the no-data string.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        setRefreshAndLoadMoreListener(refreshLayout);
        mNewsAdapter = new NewsAdapter(mData);

        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        //设置固定大小
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        mNewsAdapter.bindToRecyclerView(mRecycler);
        mNewsAdapter.setEmptyView(R.layout.layout_no_data_new);
        // Kept so the later success and failure paths can replace the loading message with the
        // no-data string.
        mEmptyText = mNewsAdapter.getEmptyView().findViewById(R.id.text);
        mEmptyText.setText("正在加载,请稍等");

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scroll deltas reach the adapter's video rows only while neither a refresh nor a
                // load-more is in progress.
                if (!refreshLayout.isRefreshing() && !refreshLayout.isLoading()) {
                    if (mNewsAdapter != null) {
                        mNewsAdapter.scrollVideoItem(dy, dx);
                    }
                }
            }
        });

        mRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * The arguments should carry the column id under "intent_cid", which getBundle reads.
     */
    public static ArticleListFragment newInstance(Bundle args) {
        ArticleListFragment fragment = new ArticleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // Bundle.getInt returns 0 when the key is absent, so a fragment created without it
        // requests column 0.
        mCid = bundle.getInt("intent_cid");
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        //把请求数量置为零
        count = 0;
        // A refresh asks for the first page with offset 0 and last id 0, the same request initNet
        // sends, and the reply rebuilds the whole list.
        mPresent.getArticleList(mCid, "", 0, 0, true, this);
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        super.loadMoreListener(refreshLayout);
        // On the home screen the top articles were taken out of mData, so they are added back into
        // the offset. With 20 articles and topCount 5, mData holds 15 and the page offset is 20.
        // Rows inserted by the banner requests are not articles and are left out of the offset.
        int page = 0;
        if (mActivity instanceof HomeActivity) {
            page = (mData.size() - countInsertedRows() + topCount);
        } else {
            page = mData.size();
        }
        // The file id of the last row is sent along with the offset; on an empty list both values
        // are 0, the same as a first-page request.
        int lastId;
        if (mData.size() > 0) {
            lastId = mData.get(mData.size() - 1).getFileID();
        } else {
            lastId = 0;
        }
        // Unlike the refresh, this passes the computed offset, the last id and false, and its
        // result is handled by loadMore and loadMoreFail, which append instead of replace.
        mPresent.getArticleList(mCid, "", page, lastId, false, this);
    }

    /**
     * Counts rows in mData that are special banner, local headline or video banner containers
     * rather than column articles. Environment rows are not counted. For example, 15 articles plus
     * a special banner and a video banner give 2.
     */
    private int countInsertedRows() {
        int inserted = 0;
        for (Article article : mData) {
            if (article instanceof BannerArticleSpecial || article instanceof LocalHeadlinesArticle
                    || article instanceof BannerArticleVideo) {
                inserted++;
            }
        }
        return inserted;
    }

    private AllColumnPresentImp mPresent;

    @Override
    protected void initNet() {
        if (mPresent == null) {
            mPresent = new AllColumnPresentImp();
        }
        mPresent.getArticleList(mCid, "", 0, 0, true, this);
    }

    @Override
    public void onSuccess(AllColumnMessage bean) {
        // The response is cached before loadData, which removes the top articles from this same
        // bean list. The cache therefore keeps the full list, and loadCache removes the top
        // articles again when it replays it.
        ACache.get(mActivity).put("file_name_article_cache_" + mCid, new Gson().toJson(bean));
        loadData(bean);
    }

    /**
     * 获取网络头条（首页）新闻
     */
    private void getNetFlipperNewsData() {
        //头版头条栏目id275
        mPresent.getArticleList(275, "", 0, 0, true, new RefreshLoadMoreCallback<AllColumnMessage>() {
            @Override
            public void loadMore(AllColumnMessage bean) {

            }

            @Override
            public void loadMoreFail(String message) {

            }

            @Override
            public void onSuccess(AllColumnMessage bean) {
                // The titles go to initFlipperNewsData, which appends a flipper to the current
                // mTopView.
                ArrayList<Article> list = bean.getList();
                initFlipperNewsData(list);
            }

            // A failure adds nothing, so the header then has no headline flipper.
            @Override
            public void onFail(String message) {
            }

        });
    }

    /**
     * 初始化首页轮播头版头条 title
     *
     * @param list
     */
    private void initFlipperNewsData(ArrayList<Article> list) {

        // Shows at most three titles; a null or empty list adds nothing to the header.
        if (list != null && list.size() > 0) {
            int itemCount;
            if (list.size() >= 3) {
                itemCount = 3;
            } else {
                itemCount = list.size();
            }

            // A new flipper container is appended to mTopView on each response, and the flipper is
            // emptied before it is filled.
            View mFlipperView = mActivity.getLayoutInflater().inflate(R.layout.layout_flipper, null);
            ViewFlipper mFlipper = mFlipperView.findViewById(R.id.viewflipper);
            mTopView.addView(mFlipperView);

            mFlipper.removeAllViews();
            for (int i = 0; i < itemCount; i++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_flipper_news, null);
                TextView mTextContent = view.findViewById(R.id.text_newscontent);
                Article article = list.get(i);
                mTextContent.setText(article.getTitle());
                mFlipper.addView(view);
                // Each item captures its own article, so a tap routes to that article through
                // ArticleRouteListener.
                view.setOnClickListener(v -> {
                    ArticleRouteListener listener = new ArticleRouteListener(article);
                    listener.onClick(mActivity);
                });
            }

            // A single title stays still; two or three titles rotate every 2000 ms, and autoStart
            // makes the flipper resume when its view is attached again.
            if (itemCount == 1) {
                mFlipper.setAutoStart(false);
                mFlipper.stopFlipping();
            } else {
                mFlipper.setFlipInterval(2000);
                mFlipper.startFlipping();
                mFlipper.setAutoStart(true);
            }
        }
    }

    /**
     * 空气质量
     */
    private void initEnvironMentItem() {
        // The city is a constant, so the air-quality row always shows the same city.
        final String city = "北京市";
        EnvironInforByCityPresent environInforByCityPresent = new EnvironInforByCityPresent();
        environInforByCityPresent.getEnvironInforByCity(city, new RequestCallback<CityMedia>() {
            @Override
            public void onSuccess(CityMedia bean) {
                loadEnvironData(bean);
            }

            @Override
            public void onFail(String message) {
                // On failure the last cached JSON, if there is any, is shown instead; without it
                // no row is inserted.
                ACache aCache = ACache.get(ReadApplication.getInstance());
                String environInfor = aCache.getAsString("file_name_EnvironInfor_cache");
                if (!TextUtils.isEmpty(environInfor)) {
                    CityMedia cityMedia = new Gson().fromJson(environInfor, CityMedia.class);
                    loadEnvironData(cityMedia);
                }
            }

            private void loadEnvironData(CityMedia bean) {
                List<CityMedia.ListBean> list = bean.getList();
                // Keeps at most the first ten entries; subList is a view over the response list.
                if (list.size() > 10) {
                    list = list.subList(0, 10);
                }
                //第7个是固定位置上空气质量
                if (mData.size() >= 6) {
                    EnvironArticle environArticle = new EnvironArticle();
                    environArticle.setArrayList(list);
                    mData.add(6, environArticle);
                    mNewsAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    //视频

    /**
     * 初始化首页中间视频轮播
     */
    private void initVideoBanner() {
        //视频栏目id53
        mPresent.getArticleList(53, "", 0, 0, true, new RefreshLoadMoreCallback<AllColumnMessage>() {
            @Override
            public void loadMore(AllColumnMessage bean) {

            }

            @Override
            public void loadMoreFail(String message) {

            }

            @Override
            public void onSuccess(AllColumnMessage bean) {
                // Counts this successful video response in the shared counter that refresh resets.
                count++;
                ACache aCache = ACache.get(mActivity);
                aCache.put("file_name_article_cache_53", new Gson().toJson(bean));
                loadVideoData(bean);
            }

            @Override
            public void onFail(String message) {
                // On failure the cached column 53 response is replayed; without a cache no video
                // banner is inserted.
                ACache aCache = ACache.get(ReadApplication.getInstance());
                String env = aCache.getAsString("file_name_article_cache_53");
                if (!TextUtils.isEmpty(env)) {
                    AllColumnMessage bean = new Gson().fromJson(env, AllColumnMessage.class);
                    loadVideoData(bean);
                }
            }

            private void loadVideoData(AllColumnMessage bean) {
                ArrayList<Article> list = bean.getList();
                if (list != null && list.size() != 0) {
                    List<Article> articles = new ArrayList<>();
                    // Ten or more videos are cut to the first ten, and fewer are copied into a new
                    // list.
                    if (list.size() >= 10) {
                        articles = list.subList(0, 10);
                    } else {
                        articles.addAll(list);
                    }
                    //插入首页视频轮播位置 第8个
                    if (mData.size() >= 8) {
                        // By this point the special banner and the local headlines may already
                        // occupy indices 3 and 6, so index 8 counts those rows as well.
                        BannerArticleVideo bannerArticle_Video = new BannerArticleVideo();
                        bannerArticle_Video.setArrayList(articles);
                        mData.add(8, bannerArticle_Video);
                        mNewsAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 加载本地头条数据
     */
    private void getLocalheadlinesData() {
        //本地头条栏目id288
        mPresent.getArticleList(288, "", 0, 0, true, new RefreshLoadMoreCallback<AllColumnMessage>() {
            @Override
            public void loadMore(AllColumnMessage bean) {

            }

            @Override
            public void loadMoreFail(String message) {

            }

            @Override
            public void onSuccess(AllColumnMessage bean) {
                // A failed request falls back to the cached response, unless the column is empty,
                // and still starts the video banner request.
                count++;
                // The fresh response replaces the column 288 cache that onFail reads.
                ACache aCache = ACache.get(mActivity);
                aCache.put("file_name_article_cache_288", new Gson().toJson(bean));
                loadLocalheadlinesData(bean);
            }

            @Override
            public void onFail(String message) {
                ACache aCache = ACache.get(ReadApplication.getInstance());
                String env = aCache.getAsString("file_name_article_cache_288");
                // The cache is skipped for the no-more-articles message. That case and a missing
                // cache both go straight to the video banner, so the chain continues without a
                // headline row.
                if (!"没有更多稿件！！".equals(message) && !TextUtils.isEmpty(env)) {
                    AllColumnMessage bean = new Gson().fromJson(env, AllColumnMessage.class);
                    loadLocalheadlinesData(bean);
                } else {
                    initVideoBanner();
                }
            }

            private void loadLocalheadlinesData(AllColumnMessage bean) {
                List<Article> list = bean.getList();
                // At most twenty headlines are kept.
                if (list.size() >= 20) {
                    list = list.subList(0, 20);
                }
                //添加本地头条数据到列表
                if (mData.size() >= 6) {
                    LocalHeadlinesArticle environArticle = new LocalHeadlinesArticle();
                    environArticle.setArrayList(list);
                    mData.add(6, environArticle);
                    mNewsAdapter.notifyDataSetChanged();
                }

                //获取首页视频轮播数据
                initVideoBanner();
            }
        });
    }


    /**
     * Starts the home chain with column 54. Its handler calls getLocalheadlinesData, whose handler
     * calls initVideoBanner, so the three inserts happen one after another and each index counts
     * the rows already inserted.
     */
    private void initSpecialBanner() {
        mPresent.getArticleList(54, "", 0, 0, true, new RefreshLoadMoreCallback<AllColumnMessage>() {
            @Override
            public void loadMore(AllColumnMessage bean) {

            }

            @Override
            public void loadMoreFail(String message) {

            }

            @Override
            public void onSuccess(AllColumnMessage bean) {
                count++;
                //专题栏目id54
                ACache aCache = ACache.get(mActivity);
                aCache.put("file_name_article_cache_54", new Gson().toJson(bean));
                loadSpeciaData(bean);
            }

            @Override
            public void onFail(String message) {
                // For the no-more-articles message nothing is inserted and the chain stops here,
                // so no local headlines or video banner follow; the same happens when there is no
                // cache.
                if (!message.equals("没有更多稿件！！")) {
                    ACache aCache = ACache.get(ReadApplication.getInstance());
                    String env = aCache.getAsString("file_name_article_cache_54");
                    if (!TextUtils.isEmpty(env)) {
                        AllColumnMessage bean = new Gson().fromJson(env, AllColumnMessage.class);
                        loadSpeciaData(bean);
                    }
                }
            }

            private void loadSpeciaData(AllColumnMessage bean) {
                ArrayList<Article> list = bean.getList();
                if (list != null && list.size() > 0) {
                    List<Article> articles;
                    // Twenty or more items are cut to the first twenty; otherwise the response
                    // list itself is used.
                    if (list.size() >= 20) {
                        articles = list.subList(0, 20);
                    } else {
                        articles = list;
                    }

                    //插入首页专题轮播位置 第3个
                    if (mData.size() >= 3) {
                        BannerArticleSpecial bannerArticle_Special = new BannerArticleSpecial();
                        bannerArticle_Special.setArrayList(articles);
                        mData.add(3, bannerArticle_Special);
                        mNewsAdapter.notifyDataSetChanged();
                    }
                }
                // Called whether or not a banner was inserted, including for an empty list, so the
                // chain goes on.
                getLocalheadlinesData();
            }

        });
    }

    /**
     * Loads column 15 for the voice block: its titles fill the second flipper, and the voice data
     * of its first article is requested.
     */
    private void getSecondData() {
        mPresent.getArticleList(15, "", 0, 0, true, new RefreshLoadMoreCallback<AllColumnMessage>() {
            @Override
            public void loadMore(AllColumnMessage bean) {

            }

            @Override
            public void loadMoreFail(String message) {

            }

            @Override
            public void onSuccess(AllColumnMessage bean) {
                ACache aCache = ACache.get(mActivity);
                aCache.put("file_name_article_cache_15", new Gson().toJson(bean));
                setSecondData(bean);
            }

            @Override
            public void onFail(String message) {
                // The no-more-articles message hides the voice block when that block exists.
                if (message.equals("没有更多稿件！！")) {
                    if (mSecondView != null) {
                        mSecondView.setVisibility(View.GONE);
                    }
                } else {
                    ACache aCache = ACache.get(ReadApplication.getInstance());
                    String env = aCache.getAsString("file_name_article_cache_15");
                    if (!TextUtils.isEmpty(env)) {
                        AllColumnMessage bean = new Gson().fromJson(env, AllColumnMessage.class);
                    }
                }
            }

            private void setSecondData(AllColumnMessage bean) {
                if (bean.getList() != null && bean.getList().size() > 0) {
                    mSecondBannerData = bean.getList();
                }
                // The flipper and the voice request run only after initSeconedView has built the
                // block; with a still-null mSecondBannerData both return without doing anything.
                if (mSecondView != null) {
                    mSecondView.setVisibility(View.VISIBLE);
                    initSecondFlipper(mSecondBannerData);
                    getVoiceData(mSecondBannerData);
                }
            }

        });
    }

    /**
     * Shows up to five titles in the second flipper, replacing its earlier items. A single title
     * does not rotate, and more titles rotate every 2000 ms.
     */
    private void initSecondFlipper(ArrayList<Article> list) {
        if (list != null && list.size() > 0) {
            mSecondFlipper.removeAllViews();
            int itemCount;
            if (list.size() >= 5) {
                itemCount = 5;
            } else {
                itemCount = list.size();
            }
            for (int i = 0; i < itemCount; i++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_flipper_second, null);
                TextView mTextContent = view.findViewById(R.id.text_newscontent);
                Article article = list.get(i);
                mTextContent.setText(article.getTitle());
                mSecondFlipper.addView(view);
                view.setOnClickListener(v -> {
                    ArticleRouteListener listener = new ArticleRouteListener(article);
                    listener.onClick(mActivity);
                });
            }

            if (itemCount == 1) {
                mSecondFlipper.setAutoStart(false);
                mSecondFlipper.stopFlipping();
            } else {
                mSecondFlipper.setFlipInterval(2000);
                mSecondFlipper.startFlipping();
                mSecondFlipper.setAutoStart(true);
            }
        }
    }

    @Override
    public void loadMore(AllColumnMessage bean) {

        List<Article> list = bean.getList();
        if (list != null && list.size() > 0) {
            // Appended pages keep all their articles; top articles are removed only by loadData.
            mData.addAll(list);
            mNewsAdapter.notifyDataSetChanged();
            if (mData == null || mData.size() == 0) {
                mEmptyText.setText(mActivity.getString(R.string.str_no_data));
            }
        }
        over();
    }

    @Override
    public void loadMoreFail(String message) {
        Loger.e("123", "加载更多------列表加载错误---------" + message);
        over();
        if (mData == null || mData.size() == 0) {
            mEmptyText.setText(mActivity.getString(R.string.str_no_data));
        }
    }

    @Override
    public void onFail(String message) {
        Loger.e("123", "刷新-----列表加载错误---------" + message);
        over();
        loadCache();
        if (mData == null || mData.size() == 0) {
            mEmptyText.setText(mActivity.getString(R.string.str_no_data));
        }
    }

    /**
     * The key matches the one written in onSuccess, so a column can be restored only if it loaded
     * successfully before.
     */
    private void loadCache() {
        ACache aCache = ACache.get(mActivity);
        String article = aCache.getAsString("file_name_article_cache_" + mCid);
        if (!TextUtils.isEmpty(article)) {
            AllColumnMessage allColumnMessage = new Gson().fromJson(article, AllColumnMessage.class);
            loadData(allColumnMessage);
        }
    }

    /**
     * 加载栏目数据
     *
     * @param bean
     */
    private void loadData(AllColumnMessage bean) {
        column = bean.getColumn();
        int columnId = column.getColumnID();
        // Loading the first home column stores the current time in milliseconds as the home
        // refresh time in the "file_name_sp_time" preferences.
        if (columnId == ReadApplication.getInstance().getmFistColumn().getColumnID()) {
            SharedPreferencesUtil.newInstance(mActivity, "file_name_sp_time");
            SharedPreferencesUtil.saveString("sp_key_homepage_refresh_time", "" + System.currentTimeMillis());
        }
        topCount = column.getTopCount();
        final List<Article> list = bean.getList();
        if (topCount > 0) {
            if (mActivity instanceof HomeActivity) {
                ArrayList<Article> mTopBannerData = new ArrayList<>();

                // A column that declares 5 top articles but returns 3 uses 3, and the field then
                // also holds 3 for the load-more offset.
                if (topCount >= list.size()) {
                    topCount = list.size();
                }
                for (int i = 0; i < topCount; i++) {
                    mTopBannerData.add(list.get(i));
                }

                // 从列表中取出头条文稿
                initTopViewData(list, topCount);
                // 初始化顶部view
                initTopView(mTopBannerData, columnId, topCount);
            }
        }
        // When the list is longer than topCount, initTopViewData has already removed the top
        // articles from list, so mData starts after them. When both are equal nothing is removed,
        // and the same articles appear in the banner and in the list.
        mData.clear();
        mData.addAll(list);
        mNewsAdapter.notifyDataSetChanged();

        if (mActivity instanceof HomeActivity) {
            // Only the first home column starts the special, local headline and video banner
            // chain, and each step inserts into the mData just filled.
            if (column.getColumnID() == ReadApplication.getInstance().getmFistColumn().getColumnID()) {
                // 获取首页专题栏目数据
                initSpecialBanner();
            }
        }

        over();

        setLoadMoreEnable(mData, count, topCount);
        if (mData == null || mData.size() == 0) {
            //设置空布局
            mEmptyText.setText(mActivity.getString(R.string.str_no_data));
        }

    }

    /**
     * 取出首页头条文稿
     *
     * @param list
     * @param topCount
     * @return
     */
    private ArrayList<HashMap<String, String>> initTopViewData(List<Article> list, int topCount) {
        ArrayList<HashMap<String, String>> mTopViewData = null;
        if (!(list.size() <= topCount)) {
            ArrayList<Article> tops = new ArrayList<>(topCount);
            Article top;
            // Walking from index topCount-1 down to 0 collects the top articles last-first,
            // remove(Object) drops the first equal element, and reverse restores the order. With
            // topCount 3 and list A,B,C,D,E, tops becomes C,B,A and then A,B,C, and list becomes
            // D,E.
            for (int j = (topCount - 1); j >= 0; j--) {
                top = list.get(j);
                tops.add(top);
                list.remove(top);
            }
            Collections.reverse(tops);
            Gson gson = new Gson();
            String json = gson.toJson(tops);
            mBannerArticlesData = tops;
            mTopViewData = gson.fromJson(json, new TypeToken<ArrayList<HashMap<String, String>>>() {
            }.getType());
        }
        return mTopViewData;
    }

    private ArrayList<Article> mBannerArticlesData;

    /**
     * 初始化头条
     *
     * @param list
     * @param cid
     * @param topCount
     */
    private void initTopView(ArrayList<Article> list, int cid, int topCount) {

        // Each call inflates a new header, asks for the headline titles, and sets up the image
        // banner when topCount is positive.
        mTopView = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.layout_top, null);
        if (mTopView.getParent() != null) {
            ((ViewGroup) mTopView.getParent()).removeView(mTopView);
        }
        //获取网络头条（首页）滚动文稿的title, 头版头条栏目ID 275
        getNetFlipperNewsData();

        if (topCount > 0) {
            // 首页轮播图
            initTopBanner(list);
        }

        //首页
        if (column.getColumnID() == ReadApplication.getInstance().getmFistColumn().getColumnID()) {
        }

        // Earlier headers are removed first, so repeated loads do not stack headers.
        if (mNewsAdapter != null) {
            mNewsAdapter.removeAllHeaderView();
            mNewsAdapter.addHeaderView(mTopView);
        }
    }

    /**
     * 初始化首页顶部轮播图
     *
     * @param list
     */
    private void initTopBanner(ArrayList<Article> list) {

        // Configures the image banner inside mTopView, so mTopView must already be inflated.
        BannerViewPager<Article, HomeTopBannerViewholder> mTopBannerView = mTopView.findViewById(R.id.banner_view);
        FigureIndicatorView mIndicatorView = mTopView.findViewById(R.id.indicator_view);

        // The ratio string resource is parsed as a float. The banner gets the full screen width
        // and a height computed from the image width and that ratio.
        String imageShowRatio = getContext().getResources().getString(R.string.listThreeArticalImageShowNormalRatio);
        float mImageRadio = Float.valueOf(imageShowRatio);
        int ViewWidth = MultipleImageItemUtils.getImageViewWidth(mActivity, 1, 40);
        int ViewHeight = MultipleImageItemUtils.getImageViewHeight(ViewWidth, mImageRadio);
        int screenWidth = MultipleImageItemUtils.getScreenWidth(mActivity);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(screenWidth, ViewHeight);
        mTopBannerView.setLayoutParams(params1);

        // The banner does not loop, autoplays every 3000 ms, scrolls pages in 1000 ms, and uses a
        // 10 dp page margin and reveal width.
        mTopBannerView
                .showIndicator(true)
                .setInterval(3000)
                .setCanLoop(false)
                .setAutoPlay(true)
                .setIndicatorSliderColor(Color.parseColor("#935656"), Color.parseColor("#FF4C39"))
                .setIndicatorGravity(4)
                .setScrollDuration(1000)
                .setHolderCreator(HomeTopBannerViewholder::new)
                .setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setRevealWidth(getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setPageStyle(0)
                .setIndicatorView(mIndicatorView)
                .setOnPageClickListener(position -> {
                    // The clicked position indexes the list passed to create, so a tap routes to
                    // the matching article.
                    Article article = list.get(position);
                    ArticleRouteListener listener = new ArticleRouteListener(article);
                    listener.onClick(mActivity);
                }).create(list);

    }

    /**
     * 首页中间语音播放布局
     */
    private View initSeconedView() {
        // Assigns mSecondView and mSecondFlipper, which getSecondData needs before it can show
        // anything.
        mSecondView = LayoutInflater.from(mActivity).inflate(R.layout.item_top_view, null);
        //轮播view
        mSecondFlipper = mSecondView.findViewById(R.id.viewflipper);
        //播放语音
        mPlayVoiceLayout = mSecondView.findViewById(R.id.layout_playvoice);
        mPlayVoiceLayout.setOnClickListener(v -> {
            // Playback starts only after getVoiceData has stored a VoiceBean; a tap before that
            // does nothing.
            if (PlayVoiceHealper.nextVoiceBean != null) {
                checkPermission(PlayVoiceHealper.nextVoiceBean);
            }
        });

        return mSecondView;

    }

    /**
     * 判断权限并发起播放
     */
    private void checkPermission(VoiceBean voiceBean) {
        // With a bean, playback starts only if the floating-window permission check passes, and
        // otherwise a toast asks for that permission; without a bean a toast says there is nothing
        // to play.
        if (voiceBean != null) {
            boolean isPermission = FloatPermissionManager.getInstance().applyFloatWindow(mActivity);
            if (isPermission) {
                PlayVoiceHealper.initSpeechUtility(mActivity, voiceBean);
            } else {
                Toast.makeText(mActivity, "请在系统权限界面打开悬浮窗权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mActivity, "无播放内容,请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 正在播放界面获取语音文件
     *
     * @param data
     */
    public void getVoiceData(ArrayList<Article> data) {

        // Null or empty input returns without a request.
        if (data == null || data.size() == 0) {
            return;
        }

        // Only the first article's voice is requested, keyed by its file id and column id.
        Article article = data.get(0);
        GetVoiceDataPresent voiceDataPresent = new GetVoiceDataPresent();
        voiceDataPresent.getVoiceData(article.getFileID(), article.getColumnID(), new RequestCallback<VoiceBean>() {
            @Override
            public void onSuccess(VoiceBean bean) {
                String s = new Gson().toJson(bean);
                Loger.e("123", "----------获取语音文件成功----" + s);
                // Stored in the static PlayVoiceHealper.nextVoiceBean, which the play button from
                // initSeconedView reads; a failure keeps whatever was stored before.
                PlayVoiceHealper.nextVoiceBean = bean;
            }

            @Override
            public void onFail(String message) {
                Loger.e("123", "----------获取语音文件失败");
            }
        });
    }

    /**
     * 收到刷新首页头条栏目的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadHomeFirstColumn(MessageEvent.ReLoadHomeFirstColumn event) {
        Loger.e("123", "收到更新首页头条页面fragment的消息--------------");
        // Reacts only after a load has set column, and only when it is the first home column by id
        // or by name. initNet then reloads the first page without resetting count.
        if (column != null
                && (column.getColumnID() == ReadApplication.getInstance().getmFistColumn().getColumnID()
                || column.getColumnName().equals(ReadApplication.getInstance().getmFistColumn().getColumnName()))) {
            initNet();
            Loger.e("789", "重新刷新首页的头条页面===================================");
        }
    }
}
