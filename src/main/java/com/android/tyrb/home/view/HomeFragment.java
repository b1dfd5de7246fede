/*
 * Builds the home screen's tab strip and pager from a server column list, reconciling it with the
 * user's locally saved column order, and manages a city-picker popup for one column. initNet reads
 * the saved column string and requests columns. onSuccess picks the server list or the stored
 * list, passes it to setColumnData to build one child fragment per column, saves it, reports it to
 * the static listener, and then caches the raw response under a key suffixed with mCid. On
 * failure, onFail replays that cached response through onSuccess. City data comes from a separate
 * site-config request and lands in citys, mRootColumnID and the shared AppDateCommon fields that
 * the search column's fragment is loaded with.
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
import com.android.tyrb.home.bean.LocationColumnData;
import com.android.tyrb.home.bean.SiteConfig;
import com.android.tyrb.home.listener.ScrollFirstTabListener;
import com.android.tyrb.home.present.GetColumnsPresentImp;
import com.android.tyrb.home.present.GetSiteConfigPresent;
import com.android.tyrb.utils.BindEventBus;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.utils.SpColumnsHelper;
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
 * Serves as the callback for the column request (onSuccess/onFail) and for city picks in the popup
 * (click), and receives column-reload bus events on the main thread.
 */
@BindEventBus
public class HomeFragment extends BaseFragment implements RequestCallback<FirstLevelColumn>, CustomCityPopWindow.OnClickCityListener {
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
    /**
     * Read from the arguments under "intent_cid" and left at 0 if that key is absent; used both as
     * the column request parameter and as the suffix of the response cache key.
     */
    private int mCid;
    private HomeViewPagerAdapter mAdapter;
    /**
     * Columns currently shown, in the same order as the adapter pages, so a tab index is also an
     * index here; it stays null until setColumnData gets a non-empty list.
     */
    private List<ColumnsBean> mColumnsData;
    private List<ColumnsBean> columns;
    /**
     * These four maps keep child fragments by column id, so rebuilding the adapter (for example
     * after a reload event) reuses an existing instance for a column instead of creating a new
     * one.
     */
    private HashMap<Integer, ArticleListFragment> mArticleListHashMap = new HashMap<>();
    private HashMap<Integer, SearchKeyWordFragment> mSearchKeyWordFragmentHasMap = new HashMap<>();
    private HashMap<Integer, SubscribArticleListFragment> mSubScribArtilcelistHasMap = new HashMap<>();
    private HashMap<Integer, WorkerNumberFragment> mWorkerNumBerFragment = new HashMap<>();
    private ScrollFirstTabListener mScrollListener;
    private SearchKeyWordFragment mSearchFragment;
    private CustomCityPopWindow customCityPopWindow;
    private ArrayList<SiteConfig.City> citys;
    /**
     * Root column id from the site config; it is sent with every city key when the search fragment
     * loads.
     */
    private int mRootColumnID;
    private ArrayList<NewColumn> parentColumns;
    /**
     * Static, so every instance shares it, and each newInstance call replaces it; onSuccess calls
     * it without a null check.
     */
    private static onLoadColumnDataSuccess mLoadColumnDatalistener;
    /**
     * Saved column string read in initNet; when empty, onSuccess takes the server list as it is.
     */
    private String subColumnsStr;
    private static Gson mGson;
    private onClickAddListener onClickAddListener;

    /**
     * Must run before the fragment's column request completes, because it sets the static listener
     * and the Gson instance that onSuccess, setCityData and loadCache use.
     */
    public static HomeFragment newInstance(Bundle bundle, onLoadColumnDataSuccess listner) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        mLoadColumnDatalistener = listner;
        mGson = new Gson();
        return fragment;
    }

    public void setScrollListener(ScrollFirstTabListener listener) {
        this.mScrollListener = listener;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_home;
    }

    /**
     * Wires the buttons and the tab and pager listeners; the columns themselves arrive later
     * through onSuccess.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        // The loop only logs each parent column's style, using one tag for id 539 and another for
        // the rest.
        parentColumns = AppDateCommon.getInstance().parentColumns;
        for (int i = 0; i < parentColumns.size(); i++) {
            NewColumn newColumn = parentColumns.get(i);
            if (newColumn.columnID == 539) {
                Log.e("home", newColumn.columnStyle);
            } else {
                Log.e("newsl", newColumn.columnStyle);
            }
        }
        mImageSearch.setOnClickListener(v -> ActivityUtils.routeSearchActivity(mActivity));
        mTextReports.setOnClickListener(v -> ActivityUtils.routeLinkWebviewActivity(mActivity, getWebUrl() + "/epaper.html?id=1"));
        mTablayout.setTextSelectColor(AppColorUtils.getThemeColor());
        mTablayout.setIndicatorColor(AppColorUtils.getThemeColor());
        // Opens the column editor with the current list and also passes it to onClickAddListener,
        // which is called without a null check and so must be set through setOnClickAddListener
        // before the first click.
        mTextCustomColumn.setOnClickListener(v -> {
            ActivityUtils.routeCustomColumn(mActivity, mColumnsData);
            onClickAddListener.clickAddListener(mColumnsData);
        });
        // Selecting a tab only logs its name; reselecting the tab whose column id is 584 toggles
        // the city popup.
        mTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                int currentTab = mTablayout.getCurrentTab();
                String columnName = mColumnsData.get(currentTab).getColumnName();
                Loger.e("123", "------111-----" + columnName);
            }

            @Override
            public void onTabReselect(int position) {
                int currentTab = mTablayout.getCurrentTab();
                int columnID = mColumnsData.get(currentTab).getColumnID();
                mColumnsData.get(currentTab).getColumnName();
                if (columnID == 584) {
                    if (citys != null && citys.size() != 0) {
                        Loger.e("123", "------111111-----有城市信息，不用请求网络，直接显示");
                        showCitysPop();
                    } else {
                        Loger.e("123", "------111111-----城市信息是空的");
                        // Passing true makes setCityData open the popup once the cities arrive.
                        getNetCitysData(true);
                    }
                }

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            // State 0 is ViewPager's idle state, so when a drag settles on the first page the
            // scroll listener is told; that listener must be set through setScrollListener first.
            @Override
            public void onPageScrollStateChanged(int i) {
                Loger.e("123", "--------onPageScrollStateChanged-------" + i);
                if (i == 0) {
                    int currentItem = mViewPager.getCurrentItem();
                    if (currentItem == 0) {
                        mScrollListener.onScrollLeft();
                    }
                }
            }
        });
    }

    /**
     * isClick is passed through to setCityData to decide whether the popup opens; a failed request
     * is ignored and citys keeps its previous value.
     */
    private void getNetCitysData(boolean isClick) {
        new GetSiteConfigPresent().getSiteConfig(new RequestCallback<SiteConfig>() {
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
     * Stores the root id and cities, opens the popup if asked, then stops if there are no cities.
     * Otherwise it picks the default city, renames the tab for column id 584, and loads the search
     * fragment if one exists.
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
        Loger.e("123", "---定位地址------------------" + locationAddress);
        if (!TextUtils.isEmpty(locationAddress)) {
//            判断服务器上的城市是否包含本地定位的城市，如果定位的城市不再上传的列表，就选第一个当做数据请求
            AppDateCommon.getInstance().searchKeyWord = citys.get(0).getKey();
            AppDateCommon.getInstance().searchCoulmID = bean.getRootColumnID();
            // The first city whose key is a substring of the cached address wins. For example,
            // with keys ["A","B"] and an address containing "B" but not "A", the keyword becomes
            // "B". With no match, the first city set above is kept.
            for (int i = 0; i < citys.size(); i++) {
                String key = citys.get(i).getKey();
                if (locationAddress.contains(key)) {
                    AppDateCommon.getInstance().searchKeyWord = key;
                    // A matched city is saved as the user's selection only when the search
                    // fragment already exists; setColumnData reads that saved value back.
                    if (mSearchFragment != null) {
                        LocationColumnData locationColumnData = new LocationColumnData();
                        locationColumnData.setKey(citys.get(i).getName());
                        locationColumnData.setValue(citys.get(i).getKey());
                        locationColumnData.setRootID(mRootColumnID);
                        String beanLcation = mGson.toJson(locationColumnData);
                        ACache.get(ReadApplication.getInstance()).put("file_name_city_location_select", beanLcation);
                    }
                    break;
                }
            }
            setTabTitle(AppDateCommon.getInstance().searchKeyWord);
            if (mSearchFragment != null) {
                mSearchFragment.getNetData(AppDateCommon.getInstance().searchKeyWord, bean.getRootColumnID());
            }
        } else {
            // With no cached location, the first city is used and no selection is saved.
            String key = citys.get(0).getKey();
            setTabTitle(key);
            AppDateCommon.getInstance().searchKeyWord = key;
            AppDateCommon.getInstance().searchCoulmID = bean.getRootColumnID();
            if (mSearchFragment != null) {
                mSearchFragment.getNetData(key, bean.getRootColumnID());
            }
        }

    }

    /**
     * Renames only the first tab whose column id is 584 and does nothing before columns load. It
     * relies on mAdapter being set whenever mColumnsData is, which setColumnData ensures by
     * assigning both together.
     */
    private void setTabTitle(String key) {
        if (mColumnsData != null) {
            for (int i = 0; i < mColumnsData.size(); i++) {
                ColumnsBean columnsBean = mColumnsData.get(i);
                if (columnsBean.getColumnID() == 584) {
                    mAdapter.setTitleText(i, key);
                    mTablayout.notifyDataSetChanged();
                    return;
                }
            }
        }

    }

    /**
     * The popup is built once with the cities known at that moment and is reused afterwards; each
     * call toggles it between shown and dismissed.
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
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        if (bundle.containsKey("intent_cid")) {
            mCid = bundle.getInt("intent_cid");
        }
    }

    /**
     * The saved string is read before the request starts, so onSuccess can tell a first run from a
     * run with a stored layout.
     */
    @Override
    protected void initNet() {
//         判断SP中本地是否有数据，如果有数据请求接口后比对服务器上的数据，如果比本地多，刷新本地数据
        subColumnsStr = SpColumnsHelper.getSubColumnsMessage(mActivity);
        GetColumnsPresentImp present = new GetColumnsPresentImp();
        present.getColumns(mCid, this);
    }

    /**
     * Chooses among three sources: the server list when nothing is saved, the stored list
     * (re-sorted when the response changed) when one is present, or the server list again when the
     * stored list comes back null after comparison.
     */
    @Override
    public void onSuccess(FirstLevelColumn bean) {

        columns = bean.getColumns();
        String newServiceColumnCacheStr = mGson.toJson(bean);
        if (TextUtils.isEmpty(subColumnsStr)) {
            setColumnData(columns);
            SpColumnsHelper.saveSubColumnsMessage(mActivity, columns);
            mLoadColumnDatalistener.loadColumnDataSuccess(columns);
        } else {
            SpColumnsHelper.compareServiceAndLocal(mActivity, columns);
//            先判断栏目是否有修改，如果有修改就更新数据，没有修改就从本地读取数据
            if (SpColumnsHelper.getSubColumnsList(mActivity) != null) {
                String asString = ACache.get(mActivity).getAsString("file_name_column_cache_" + mCid);
                List<ColumnsBean> columnsBeans;
                // Compares this response's JSON with the previous response cached for mCid. If
                // they differ, or nothing was cached, the stored list is passed through
                // setListOrder before use.
                if (!newServiceColumnCacheStr.equals(asString)) {
//               reset sort
                    columnsBeans = SpColumnsHelper.setListOrder(SpColumnsHelper.getSubColumnsList(mActivity));
                } else {
                    columnsBeans = SpColumnsHelper.getSubColumnsList(mActivity);
                }
                setColumnData(columnsBeans);
                SpColumnsHelper.saveSubColumnsMessage(mActivity, columnsBeans);
                mLoadColumnDatalistener.loadColumnDataSuccess(columnsBeans);
            } else {
                setColumnData(columns);
                SpColumnsHelper.saveSubColumnsMessage(mActivity, columns);
                mLoadColumnDatalistener.loadColumnDataSuccess(columns);
            }
        }
        // The cache is written only after the comparison above, so that comparison always sees the
        // previous response. A replay from loadCache writes the same data back.
        ACache.get(mActivity).put("file_name_column_cache_" + mCid, newServiceColumnCacheStr);
    }

    /**
     * Ignores a null or empty list, leaving the current tabs in place. Otherwise it builds a new
     * adapter each call. Each column is tested in order: id 584 gets the search fragment, then the
     * fixed name or id 130 gets the worker fragment, then the fixed suffix or id 528 gets the
     * subscription list, and anything else gets an article list. The first match wins.
     */
    private void setColumnData(List<ColumnsBean> columns) {
        if (columns != null && columns.size() > 0) {
            mColumnsData = columns;
            mTextCustomColumn.setVisibility(View.VISIBLE);
            // The first column in display order is stored on the application.
            ReadApplication.getInstance().setmFistColumn(columns.get(0));
            mAdapter = new HomeViewPagerAdapter(getChildFragmentManager());
            for (int i = 0; i < columns.size(); i++) {
                ColumnsBean columnsBean = columns.get(i);
                String columnName = columnsBean.getColumnName();
                int columnID = columnsBean.getColumnID();
                Bundle bundle = new Bundle();
                bundle.putInt("intent_cid", columnID);
                if (columnID == 584) {
                    if (mSearchKeyWordFragmentHasMap.get(columnID) == null) {
                        mSearchFragment = SearchKeyWordFragment.newInstance(bundle);
                        mSearchKeyWordFragmentHasMap.put(columnID, mSearchFragment);
                    } else {
                        mSearchFragment = mSearchKeyWordFragmentHasMap.get(columnID);
                    }
                    mAdapter.addFragment(mSearchFragment, columnName);
                    // If the cities are already loaded, a saved selection sets the tab title, and
                    // the fragment loads only once it is attached. Without cities, they are
                    // fetched with no popup, and setCityData later sets the title and triggers the
                    // load.
                    if (citys != null && citys.size() != 0) {
                        Loger.e("123", "------------有城市数据");
                        String asString = ACache.get(ReadApplication.getInstance()).getAsString("file_name_city_location_select");
                        if (!TextUtils.isEmpty(asString)) {
                            LocationColumnData locationColumnData = mGson.fromJson(asString, LocationColumnData.class);
                            setTabTitle(locationColumnData.getKey());
                            if (mSearchFragment.isAdded()) {
                                mSearchFragment.getNetData(locationColumnData.getValue(), locationColumnData.getRootID());
                            }
                        } else {
                            // no city picked: the tab names the city setCityData chose for its list
                            setTabTitle(AppDateCommon.getInstance().searchKeyWord);
                        }
                    } else {
                        getNetCitysData(false);
                        Loger.e("123", "------------无城市数据");
                    }
                } else if (columnName.equals("中医说") || columnID == 130) {
                    WorkerNumberFragment workerNumberFragment;
                    if (mWorkerNumBerFragment.get(columnID) == null) {
                        workerNumberFragment = WorkerNumberFragment.newInstance(bundle);
                        mWorkerNumBerFragment.put(columnID, workerNumberFragment);
                    } else {
                        workerNumberFragment = mWorkerNumBerFragment.get(columnID);
                    }
                    // This tab is always titled with the fixed name, even when it was matched by
                    // id 130 under another name.
                    mAdapter.addFragment(workerNumberFragment, "中医说");
                } else if (columnName.endsWith("订阅") || columnID == 528) {
                    SubscribArticleListFragment subscribArticleListFragment;
                    if (mSubScribArtilcelistHasMap.get(columnID) == null) {
                        subscribArticleListFragment = SubscribArticleListFragment.newInstance(bundle);
                        mSubScribArtilcelistHasMap.put(columnID, subscribArticleListFragment);
                    } else {
                        subscribArticleListFragment = mSubScribArtilcelistHasMap.get(columnID);
                    }
                    mAdapter.addFragment(subscribArticleListFragment, columnName);

                } else {
                    ArticleListFragment articleListFragment;
                    if (mArticleListHashMap.get(columnID) == null) {
                        articleListFragment = ArticleListFragment.newInstance(bundle);
                        mArticleListHashMap.put(columnID, articleListFragment);
                    } else {
                        articleListFragment = mArticleListHashMap.get(columnID);
                    }
                    mAdapter.addFragment(articleListFragment, columnName);
                }
            }
            // The tab layout takes its titles from the pager's adapter, so the adapter is set
            // before binding the two.
            mViewPager.setAdapter(mAdapter);
            mTablayout.setViewPager(mViewPager);
//                选中第一个tab
            mTablayout.onPageSelected(0);
        }

    }

    /**
     * Replays the last cached response; if none exists, the tabs are left as they are and only the
     * message is shown.
     */
    @Override
    public void onFail(String message) {
        loadCache();
        ToastUtils.showShort(mActivity, message);

    }

    private void loadCache() {

     String asString = ACache.get(mActivity).getAsString("file_name_column_cache_" + mCid);
     if (!TextUtils.isEmpty(asString)) {

         FirstLevelColumn firstLevelColumn = mGson.fromJson(asString, FirstLevelColumn.class);
           onSuccess(firstLevelColumn);
    }
}
    /**
     * Rebuilds the tabs from the event's list, reusing the cached fragments; unlike onSuccess, it
     * neither saves the list nor calls the load listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadHomeColumns(MessageEvent.ReLoadHomeColumns reLoadHomeColumns) {
        Loger.e("123", "收到更新homefragment的消息--------------");
        List<ColumnsBean> columns = reLoadHomeColumns.getmColumns();
        setColumnData(columns);
    }

    /**
     * pos indexes the same citys list the popup was built with. The pick is applied only when the
     * search fragment exists: the tab is renamed, the fragment reloads, the shared keyword and
     * root id are updated, and the choice is saved as name plus key for setColumnData to restore.
     */
    @Override
    public void click(int pos) {
        if (citys != null) {
            String key = citys.get(pos).getKey();
            Loger.e("123", "----------选择城市为--------" + key);
            if (mSearchFragment != null) {
                setTabTitle(key);
                mSearchFragment.getNetData(key, mRootColumnID);
                AppDateCommon.getInstance().searchKeyWord = key;
                AppDateCommon.getInstance().searchCoulmID = mRootColumnID;
                LocationColumnData locationColumnData = new LocationColumnData();
                locationColumnData.setKey(citys.get(pos).getName());
                locationColumnData.setValue(key);
                locationColumnData.setRootID(mRootColumnID);
                ACache.get(ReadApplication.getInstance()).put("file_name_city_location_select", mGson.toJson(locationColumnData));
            }
        }
    }

    /**
     * Receives the list that was actually displayed, which may be the stored order rather than the
     * server's.
     */
    public interface onLoadColumnDataSuccess {
        void loadColumnDataSuccess(List<ColumnsBean> s);
    }

    /**
     * Does nothing if called before the view is bound.
     */
    public void selectTab(int id) {
        if (mTablayout != null) {
            mTablayout.setCurrentTab(id);
        }
    }

    /**
     * Receives the current column list each time the custom-column button is pressed.
     */
    public interface onClickAddListener{
        void clickAddListener(List<ColumnsBean> columns);
    }
    public void setOnClickAddListener(onClickAddListener listener){
        this.onClickAddListener=listener;

    }

}
