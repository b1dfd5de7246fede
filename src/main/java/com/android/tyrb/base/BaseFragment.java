/*
 * Gives app fragments a fixed setup order and shared helpers. onCreateView inflates the layout
 * from getLayoutID and binds ButterKnife views. It then calls the overridable hooks getBundle
 * (only when arguments exist), initView, initData and initNet in that order, so every hook already
 * sees bound views. A refresh layout handed to setRefreshAndLoadMoreListener is kept and later
 * read by over and setLoadMoreEnable. Account and config data come from the shared disk cache, and
 * getAccountInfo also fills mUid and mUserdesign; EventBus registration follows the BindEventBus
 * annotation from onCreate to onDestroy.
 */
package com.android.tyrb.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.tyrb.HomeActivity;
import com.android.tyrb.ReadApplication;
import com.android.tyrb.utils.BindEventBus;
import com.android.tyrb.viewutils.ProgressUtils;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.cache.ACache;
import vellavio.android.com.depends.utils.Loger;
import vellavio.android.com.depends.utils.MD5Util;

/**
 * 基类Fragment
 */

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach from the attach context; the progress dialog, list layouts and the
     * HomeActivity check in setLoadMoreEnable all use it.
     */
    protected Activity mActivity;
    /**
     * Filled by getAccountInfo: the cached user's uid, or 0 when no login is cached; left
     * unchanged if the cached text cannot be parsed into an account.
     */
    protected int mUid;
    protected String mUserdesign;
    private Unbinder unbindButterKnife;
    /**
     * Set only by setRefreshAndLoadMoreListener; while it is null, over and setLoadMoreEnable do
     * nothing.
     */
    private SmartRefreshLayout refreshlayoutView;

    public abstract int getLayoutID();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and the unregister in onDestroy test the same annotation, so both
        // steps happen for the same fragment classes.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutID(), container, false);
        unbindButterKnife = ButterKnife.bind(this, view);//初始化ButterKnife
        if (getArguments() != null) {
            getBundle(getArguments());//获取传递的参数
        }
        initView(view);//初始化基本View
        initData();
        initNet();//初始化数据
        return view;
    }

    /**
     * 获取传递的参数
     *
     * @param bundle
     */
    protected void getBundle(Bundle bundle) {

    }

    /**
     * 初始化View
     *
     * @param view
     */
    protected void initView(View view) {

    }

    protected void initData() {

    }

    /**
     * 网络部分
     */
    protected void initNet() {

    }

    protected final void showProgressDialog(String msg) {
        // Null or empty text falls back to the default loading text.
        if (TextUtils.isEmpty(msg)) {
            ProgressUtils.showProgressDialog(mActivity, "正在加载...");
        } else {
            ProgressUtils.showProgressDialog(mActivity, msg);
        }
    }

    protected final void cancelProgressDialog() {
        ProgressUtils.dismissProgressDialog();
    }

    /**
     * 垂直列表
     */
    protected void intRecyclerview(RecyclerView... recyclerViews) {
        for (RecyclerView recyclerView : recyclerViews) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        }
    }

    /**
     * 实现下拉刷新和上拉加载
     *
     * @param mSmartRefreshLayout
     */
    public void setRefreshAndLoadMoreListener(SmartRefreshLayout mSmartRefreshLayout) {
        refreshlayoutView = mSmartRefreshLayout;
        if (refreshlayoutView != null) {
            // Load more starts off and is only turned on by setLoadMoreEnable once a full page has
            // come back.
            refreshlayoutView.setEnableLoadMore(false);
            // Both lambdas pass the kept layout field, not the callback's own argument, to the
            // overridable hooks.
            refreshlayoutView.setOnRefreshListener(refreshLayout -> refreshListenner(refreshlayoutView));
            refreshlayoutView.setOnLoadMoreListener(refreshLayout -> loadMoreListener(refreshlayoutView));
        }
    }

    protected void loadMoreListener(SmartRefreshLayout smartRefreshLayout) {

    }

    protected void refreshListenner(SmartRefreshLayout smartRefreshLayout) {
    }

    /**
     * 刷新结束
     */
    public void over() {
        if (refreshlayoutView != null) {
            //结束刷新
            if (refreshlayoutView.getState() == RefreshState.Refreshing) {
                refreshlayoutView.finishRefresh();
            }
            //结束加载更多
            if (refreshlayoutView.getState() == RefreshState.Loading) {
                refreshlayoutView.finishLoadMore();
            }
        }
    }

    /**
     * 根据数据条数设置是否可加载更多
     */
    protected void setLoadMoreEnable(List list) {
        setLoadMoreEnable(list.size());
    }

    /**
     * 首页的列表去掉了头条文稿(topCount)并插入了count条其他数据,按文稿条数判断
     */
    protected void setLoadMoreEnable(List list, int count, int topCount) {
        // On the home screen topCount head items were taken out of the list, so they are added
        // back: 23 rows with 5 inserted and 2 taken out give 23 - 5 + 2 = 20, a full page.
        if (mActivity instanceof HomeActivity) {
            setLoadMoreEnable(list.size() - count + topCount);
        } else {
            setLoadMoreEnable(list.size() - count);
        }
    }

    private void setLoadMoreEnable(int size) {
        if (refreshlayoutView != null) {
            // A page is taken as 20 items: a positive count divisible by 20 leaves load more on
            // (40 on), anything else turns it off (35 off, 0 off, a negative result off).
            if (size <= 0) {
                refreshlayoutView.setEnableLoadMore(false);
            } else {
                if (size % 20 == 0) {
                    refreshlayoutView.setEnableLoadMore(true);
                } else {
                    refreshlayoutView.setEnableLoadMore(false);
                }
            }
        }
    }

    /**
     * 这里传入的数据是json格式的，需要解析下
     *
     * @return
     */
    public Account getAccountInfo() {
        ACache mCache = ACache.get(DependsApplication.getInstance());
        String account_str = mCache.getAsString("login");
        Loger.e("123", getClass().getSimpleName() + "-getAccountInfo-");
        Account acc = null;
        // An empty cache entry means no one is logged in: the uid resets to 0 and the signature to
        // an empty string.
        if (!TextUtils.isEmpty(account_str)) {
            acc = Account.objectFromData(account_str);
            if (acc != null) {
                mUid = acc.getUid();
                // The signature is the MD5 of the uid joined with a fixed salt string, rebuilt
                // each time the account is read.
                mUserdesign = MD5Util.md5(mUid + "YOUR_SIGN_SALT");
            }
            return acc;
        } else {
            mUid = 0;
            mUserdesign = "";
        }
        return null;
    }

    /**
     * 获取后台配置的信息
     *
     * @return
     */
    public AppConfig getConfigInfo() {
        ACache mCache = ACache.get(DependsApplication.getInstance());
        String config_cache = mCache.getAsString("cache_config");
        // The config JSON is parsed anew on each call; with nothing cached, null is returned.
        if (!TextUtils.isEmpty(config_cache)) {
            Gson mGson = new Gson();
            return mGson.fromJson(config_cache, AppConfig.class);
        }
        return null;
    }

    protected String getWebUrl() {
        // When no config is cached, the application's share base URL is used instead.
        return getConfigInfo() != null ? getConfigInfo().getWebUrl() : ReadApplication.getInstance().getShareBaseUrl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null until onCreateView has run, so a fragment destroyed without a view skips unbinding.
        if (unbindButterKnife != null) {
            unbindButterKnife.unbind();
        }
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
