/*
 * Shows a tabbed news screen whose tabs are columns under a root column ID taken from the
 * arguments, loaded over the network and cached as JSON so a failed request can replay the last
 * good response. Each column becomes one child fragment in a ViewPager, and the child type is
 * picked from the column ID or name. The column with ID 584 also drives a city picker: city data
 * comes from a site-config request, and a chosen city renames that tab and reloads its search
 * fragment. Column lists can also be replaced later through an EventBus event.
 */
package com.android.tyrb.home.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.R;
import com.android.tyrb.ReadApplication;
import com.android.tyrb.base.BaseFragment;
import com.android.tyrb.helper.AppDateCommon;
import com.android.tyrb.helper.cache.ACache;
import com.android.tyrb.home.NewColumn;
import com.android.tyrb.home.adapter.HomeViewPagerAdapter;
import com.android.tyrb.home.bean.ColumnsBean;
import com.android.tyrb.home.bean.FirstLevelColumn;
import com.android.tyrb.home.bean.SiteConfig;
import com.android.tyrb.home.listener.ScrollFirstTabListener;
import com.android.tyrb.home.present.GetColumnsPresentImp;
import com.android.tyrb.home.present.GetSiteConfigPresent;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.welcome.callback.RequestCallback;
import com.android.tyrb.workenum.WorkerNumberFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.utils.AppColorUtils;
import vellavio.android.com.depends.utils.Loger;
import vellavio.android.com.depends.utils.ToastUtils;

/**
 * <p>
 * A simple {@link Fragment} subclass.
 */
public class NewsFragment extends BaseFragment implements RequestCallback<FirstLevelColumn>, CustomCityPopWindow.OnClickCityListener {


    @BindView(R.id.tablayout)
    SlidingTabLayout mTablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.image_search)
    ImageView mImageSearch;
    @BindView(R.id.text_digitalreports)
    TextView mTextReports;
    @BindView(R.id.text_customcolumn)
    TextView mTextCustomColumn;
    private HomeViewPagerAdapter mAdapter;
    /**
     * Root column ID read from the "intent_cid" argument; it is both the request parameter and the
     * suffix of the cache key, and it stays 0 when the argument is absent.
     */
    private int mCid;
    /**
     * Static, so it is shared by every instance; newInstance is the only place that sets it, and
     * onSuccess and loadCache both use it.
     */
    private static Gson mGson;
    private static onLoadColumnDataSuccess mLoadColumnDatalistener;
    private List<ColumnsBean> columns;
    private ScrollFirstTabListener mScrollListener;
    private List<ColumnsBean> mColumnsData;
    /**
     * Child fragments are kept per column ID, one map per fragment type, so a rebuild from
     * setColumnData reuses an existing page instead of creating a new one for the same column.
     */
    private HashMap<Integer, ArticleListFragment> mArticleListHashMap = new HashMap<>();
    private HashMap<Integer, SearchKeyWordFragment> mSearchKeyWordFragmentHasMap = new HashMap<>();
    private HashMap<Integer, SubscribArticleListFragment> mSubScribArtilcelistHasMap = new HashMap<>();
    private HashMap<Integer, WorkerNumberFragment> mWorkerNumBerFragment = new HashMap<>();
    private CustomCityPopWindow customCityPopWindow;
    /**
     * Stays null until a site-config response arrives; a null or empty list makes the tab and page
     * code fetch it again.
     */
    private ArrayList<SiteConfig.City> citys;
    private SearchKeyWordFragment mSearchFragment;
    /**
     * Root column ID from the last site-config response, passed with a picked city to the search
     * fragment.
     */
    private int mRootColumnID;
    private ArrayList<NewColumn> parentColumns;

    /**
     * Stores the listener and a new Gson in static fields, so creating a second instance replaces
     * them for all instances.
     */
    public static NewsFragment newInstance(Bundle args, onLoadColumnDataSuccess listner) {
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        mLoadColumnDatalistener = listner;
        mGson = new Gson();
        return fragment;
    }

    /**
     * The page listener in initView calls this listener without a null check, so it has to be set
     * before the user can swipe the pager.
     */
    public void setScrollListener(ScrollFirstTabListener listener) {
        mScrollListener = listener;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_item_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // Only logs each parent column's style, picking the log tag by whether its ID is 539.
        parentColumns = AppDateCommon.getInstance().parentColumns;
        for (int i = 0; i < parentColumns.size(); i++) {
            NewColumn column = parentColumns.get(i);
            int columnID = column.columnID;
            if (columnID == 539) {
                Log.e("home", column.columnStyle);
            } else {

                Log.e("newsl", column.columnStyle);
            }

        }

        mImageSearch.setOnClickListener(v -> ActivityUtils.routeSearchActivity(mActivity));
        // The e-paper address is the base web URL from getWebUrl with a fixed path and query
        // appended.
        mTextReports.setOnClickListener(v -> ActivityUtils.routeLinkWebviewActivity(mActivity, this.getWebUrl() + "/epaper.html?id=1"));
        mTablayout.setTextSelectColor(AppColorUtils.getThemeColor());
        mTablayout.setIndicatorColor(AppColorUtils.getThemeColor());
        mTextCustomColumn.setOnClickListener(v -> ActivityUtils.routeCustomColumn(mActivity, mColumnsData));

        //tab点击事件
        mTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                int currentTab = mTablayout.getCurrentTab();

                Loger.e("123", "------111-----" +
                        mColumnsData.get(currentTab).getColumnName());

            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting the tab of column 584 toggles the city pop-up; if no cities are
                // loaded yet it fetches them with isClick true, so the pop-up opens once they
                // arrive.
                int currentTab = mTablayout.getCurrentTab();
                int columnID = mColumnsData.get(currentTab).getColumnID();
                String columnName = mColumnsData.get(currentTab).getColumnName();

                Loger.e("123", "------222-----" +
                        mColumnsData.get(currentTab).getColumnName());
                if (columnID == 584) {
                    if (citys == null || citys.size() == 0) {
                        getNetCitysData(true);
                    } else {
                        showCitysPop();
                    }
                }
            }
        });

        //viewpager页面滚动事件
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Loger.e("123", "--------onPageScrollStateChanged-------" + state);
                // Fires when scrolling settles on page 0; for example, a swipe right on the first
                // page ends idle at item 0 and asks the host to open its side panel.
                if (state == ViewPager.SCROLL_STATE_IDLE && mViewPager.getCurrentItem() == 0) {
                    //第一列第一个可以划出侧边栏
                    mScrollListener.onScrollLeft();
                }
            }
        });

    }

    /**
     * isClick is true for a tab tap and false for the background load in setColumnData; a failed
     * request is ignored, so citys keeps its old value.
     */
    private void getNetCitysData(boolean isClick) {
        //拿到城市多页面的数据
        GetSiteConfigPresent present = new GetSiteConfigPresent();
        present.getSiteConfig(new RequestCallback<SiteConfig>() {
            @Override
            public void onSuccess(SiteConfig bean) {
                setCityData(isClick, bean);
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    /**
     * With isClick it shows the pop-up before the list is checked. Then, only when no location is
     * stored under "file_name_city_location", it takes the first city's key, renames the local tab
     * and loads the search fragment for that city.
     */
    private void setCityData(boolean isClick, SiteConfig bean) {
        mRootColumnID = bean.getRootColumnID();
        citys = bean.getCitys();
        if (isClick) {
            showCitysPop();
        }
        if (citys == null || citys.size() == 0) {
            return;
        }
        String locationAddress = ACache.get(ReadApplication.getInstance()).getAsString("file_name_city_location");

        //没有城市定位信息,默认显示citys的第一个
        if (TextUtils.isEmpty(locationAddress)) {
            String s = citys.get(0).getKey();
            if (mSearchFragment != null) {
                setTabTitle(s);
                mSearchFragment.getNetData(s, bean.getRootColumnID());
            }
        }
    }

    /**
     * Renames only the first column with ID 584; it needs mAdapter, which setColumnData creates
     * whenever it sets mColumnsData.
     */
    private void setTabTitle(String address) {
        if (mColumnsData != null) {
            for (int i = 0; i < mColumnsData.size(); i++) {
                ColumnsBean columnsBean = mColumnsData.get(i);
                if (columnsBean.getColumnID() == 584) {
                    mAdapter.setTitleText(i, address);
                    mTablayout.notifyDataSetChanged();
                    break;
                }

            }
        }
    }

    /**
     * The pop-up is built once with the city list of that moment, and this fragment receives its
     * clicks through click(int); later calls only show or hide it.
     */
    private void showCitysPop() {
        if (customCityPopWindow == null) {
            customCityPopWindow = new CustomCityPopWindow().build(mActivity, this).setData(citys);
        }
        if (customCityPopWindow.isShowing()) {
            Loger.e("123", "-------------show");
            customCityPopWindow.dissmiss();
        } else {
            Loger.e("123", "-------------show---not");
            customCityPopWindow.show(mTablayout);
        }
    }

    @Override
    protected void getBundle(Bundle arguments) {
        super.getBundle(arguments);
        if (arguments.containsKey("intent_cid")) {
            mCid = arguments.getInt("intent_cid");
        }
    }

    @Override
    protected void initNet() {
        // The result comes back to this fragment through onSuccess or onFail.
        GetColumnsPresentImp present = new GetColumnsPresentImp();

        //网络请求,加载栏目,mCid为根栏目id
        present.getColumns(mCid, NewsFragment.this);
    }


    @Override
    public void onSuccess(FirstLevelColumn bean) {

        // Builds the pages first and then writes the JSON under a key per root column ID, for
        // example "file_name_column_cache_12" when mCid is 12.
        columns = bean.getColumns();
        // The whole response is serialised here so it can be stored for loadCache.
        String newServiceColumnCacheStr = mGson.toJson(bean);

        // The news tab has no column editor: it shows the server's columns and leaves Home's
        // custom columns (SpColumnsHelper) alone.
        setColumnData(columns);

        //服务器自定义栏目的缓存
        ACache.get(mActivity).put("file_name_column_cache_" + mCid, newServiceColumnCacheStr);
    }

    /**
     * A null or empty list returns early and leaves the current pages in place. Otherwise it
     * builds a new adapter, picks a child type per column, checking 584 first, then the fixed name
     * or 130, then the suffix or 528, and otherwise an article list; then it binds the pager and
     * selects tab 0.
     */
    private void setColumnData(List<ColumnsBean> columns) {
        if (columns == null || columns.size() == 0) {
            return;
        }
        this.mColumnsData = columns;
        mTextCustomColumn.setVisibility(View.GONE);
        mAdapter = new HomeViewPagerAdapter(getChildFragmentManager());
        for (int i = 0; i < columns.size(); i++) {
            ColumnsBean columnsBean = columns.get(i);
            String columnName = columnsBean.getColumnName();
            int columnID = columnsBean.getColumnID();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("intent_cid", columnID);
            if (columnID == 584) { //本地栏目
                if (mSearchKeyWordFragmentHasMap.get(columnID) == null) {
                    mSearchFragment = SearchKeyWordFragment.newInstance(bundle1);
                    mSearchKeyWordFragmentHasMap.put(columnID, mSearchFragment);
                } else {
                    mSearchFragment = mSearchKeyWordFragmentHasMap.get(columnID);
                }
                mAdapter.addFragment(mSearchFragment, columnName);
                // Loads cities in the background without opening the pop-up, so the local tab can
                // get a default city title.
                if (citys == null || citys.size() == 0) {
                    getNetCitysData(false);
                    Loger.e("123", "------------无城市数据");
                } else {
                    Loger.e("123", "------------有城市数据");
                }
            } else if (columnName.equals("中医说") || columnID == 130) {//中医说
                WorkerNumberFragment workerNumberFragment;
                if (mWorkerNumBerFragment.get(columnID) == null) {
                    workerNumberFragment = WorkerNumberFragment.newInstance(bundle1);
                    mWorkerNumBerFragment.put(columnID, workerNumberFragment);
                } else {
                    workerNumberFragment = mWorkerNumBerFragment.get(columnID);
                }
                // The tab title is this fixed string, whatever name the column has; a column with
                // ID 130 under any name lands here.
                mAdapter.addFragment(workerNumberFragment, "中医说");
            } else if (columnName.endsWith("订阅") || columnID == 528) {//订阅号栏目
                SubscribArticleListFragment subscribArticleListFragment;
                if (mSubScribArtilcelistHasMap.get(columnID) == null) {
                    subscribArticleListFragment = SubscribArticleListFragment.newInstance(bundle1);
                    mSubScribArtilcelistHasMap.put(columnID, subscribArticleListFragment);
                } else {
                    subscribArticleListFragment = mSubScribArtilcelistHasMap.get(columnID);
                }

                mAdapter.addFragment(subscribArticleListFragment, columnName);
            } else {
                ArticleListFragment articleListFragment;
                if (mArticleListHashMap.get(columnID) == null) {
                    articleListFragment = ArticleListFragment.newInstance(bundle1);
                    mArticleListHashMap.put(columnID, articleListFragment);
                } else {
                    articleListFragment = mArticleListHashMap.get(columnID);
                }
                mAdapter.addFragment(articleListFragment, columnName);
                //文章列表
            }

        }
        // The tab layout is bound only after the pager has its new adapter, so it builds its tabs
        // from the new titles.
        mViewPager.setAdapter(mAdapter);
        mTablayout.setViewPager(mViewPager);
        mTablayout.onPageSelected(0);
    }

    @Override
    public void onFail(String message) {
        // Replays the cached response, if one exists, before showing the error message.
        loadCache();
        ToastUtils.showShort(mActivity, message);
    }

    private void loadCache() {
        // Uses the same key that onSuccess writes; with no cached string, no pages are built.
        String asString = ACache.get(mActivity).getAsString("file_name_column_cache_" + mCid);
        if (!TextUtils.isEmpty(asString)) {
            // Because of the replay, onSuccess writes the same string back.
            FirstLevelColumn bean = mGson.fromJson(asString, FirstLevelColumn.class);
            onSuccess(bean);
        }

    }

    /**
     * Runs on the main thread because it rebuilds views; the event's list replaces the tabs, and
     * an empty list is ignored by setColumnData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadHomeColumns(MessageEvent.ReLoadHomeColumns event) {
        Loger.e("123", "收到更新homefragment的消息--------------");
        List<ColumnsBean> columnsBeans = event.getmColumns();

        setColumnData(columnsBeans);
    }

    /**
     * key is an index into citys as given to the pop-up; the search uses the root ID from the last
     * site-config response.
     */
    @Override
    public void click(int key) {
        if (citys != null) {
            String s = citys.get(key).getKey();
            Loger.e("123", "----------选择城市为--------" + s);
            if (mSearchFragment != null) {
                setTabTitle(s);
                mSearchFragment.getNetData(s, mRootColumnID);
            }
        }


    }

    /**
     * Callback type for the listener stored by newInstance.
     */
    public interface onLoadColumnDataSuccess {
        void loadColumnDataSuccess(List<ColumnsBean> columns);
    }

    /**
     * 设置选中tab
     *
     * @param position
     */
    public void selectTab(int position) {
        // Ignored until the view is bound and mTablayout is set.
        if (mTablayout != null) {
            mTablayout.setCurrentTab(position);
        }
    }
}
