/*
 * Hosts the app's main screen: a bottom tab bar, one content fragment per tab, a toolbar and a
 * left drawer for editing columns. loadAllColumns fills the shared AppDateCommon.parentColumns
 * list from the remote config's bottom channels, or from a local string array if there is no
 * config. initBottomTab then creates every tab fragment in one transaction with all of them
 * hidden, and shows the first one. showfragment shows the selected tab, hides the others and sets
 * the toolbar and drawer lock for that tab. The activity also routes ACTION_VIEW deep links,
 * sticky EventBus events and a two-press back exit.
 */
package com.android.tyrb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.android.tyrb.base.BaseActivity;
import com.android.tyrb.greenhouse.GreenHouseFragment;
import com.android.tyrb.helper.AppDateCommon;
import com.android.tyrb.helper.IntegralHelper;
import com.android.tyrb.helper.cache.ACache;
import com.android.tyrb.home.NewColumn;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.bean.ColumnsBean;
import com.android.tyrb.home.listener.ArticleRouteListener;
import com.android.tyrb.home.listener.ScrollFirstTabListener;
import com.android.tyrb.home.view.CustomColumnActivity;
import com.android.tyrb.home.view.CustomColumnFragment;
import com.android.tyrb.home.view.HomeFragment;
import com.android.tyrb.home.view.NewsFragment;
import com.android.tyrb.umeng.JsOpenAppHelper;
import com.android.tyrb.user.UserCenterActivity;
import com.android.tyrb.user.UserCenterFragment;
import com.android.tyrb.utils.BindEventBus;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.web.WebViewFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.bean.Address;
import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.utils.AppColorUtils;
import vellavio.android.com.depends.utils.StatusBarUtil;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;
import vellavio.android.com.live.ui.LiveFragment;

/**
 * Annotation on the activity class; updateVersion and clickPushMessageOpenNewsDetails below are
 * the sticky EventBus subscriber methods.
 */
@BindEventBus
public class HomeActivity extends BaseActivity implements ScrollFirstTabListener {
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.navigation_bottom)
    LinearLayout mBottomNavigation;
    @BindView(R.id.frame_content)
    FrameLayout mContentView;
    @BindView(R.id.image_a)
    ImageView mImageA;
    @BindView(R.id.image_back)
    ImageView mImageBack;
    @BindView(R.id.image_camera)
    ImageView mImageCamera;
    @BindView(R.id.image_date)
    ImageView mImageDate;
    @BindView(R.id.image_ok)
    ImageView mImageOk;
    @BindView(R.id.layout_paper)
    View mLayoutPaper;
    @BindView(R.id.linear_search)
    LinearLayout mLinearSearch;

    /**
     * Fragment caches keyed by column ID. initFragment checks these before creating a fragment, so
     * running it again reuses existing instances instead of adding duplicates, and showfragment
     * looks fragments up here by the same keys.
     */
    private HashMap<Integer, HomeFragment> HomeFragmentMap = new HashMap<>();
    private HashMap<Integer, NewsFragment> NewsFragmentMap = new HashMap<>();
    private HashMap<Integer, LiveFragment> LiveFragmentMap = new HashMap<>();
    private HashMap<Integer, GreenHouseFragment> GreenHouseFragmentMap = new HashMap<>();
    /**
     * Web tabs are keyed by link URL rather than column ID, so two web columns with the same link
     * share one fragment. A column with no link gives a null key, which HashMap accepts.
     */
    private HashMap<String, WebViewFragment> WebViewFragmentMap = new HashMap<>();
    private HashMap<Integer, UserCenterFragment> UserCenterFragmentMap = new HashMap<>();

    /**
     * Set by initFragment. Each column of that style overwrites it, so it refers to the last such
     * column, which the drawer callbacks and onActivityResult use.
     */
    private NewsFragment newsFragment;
    private HomeFragment homeFragment;
    /**
     * Drawer content placed in R.id.framelayout. Its initListData and refreshHomeColumnData are
     * called when the drawer opens or closes and when a home or news fragment reports a tab
     * change.
     */
    private CustomColumnFragment mFragment;
    private CustomColumnActivity aFragment;
    /**
     * Name of the stored city, recorded when that city replaces the first column's ID in
     * loadAllColumns.
     */
    private String mSelectedCityName;

    /**
     * Points to the same list object as AppDateCommon.parentColumns, so changes to the shared list
     * are also seen here.
     */
    private ArrayList<NewColumn> parentColumns;
    /**
     * Reused by initFragment and showfragment; each of them begins and commits its own
     * transaction.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * Static height of a bottom tab item, read only after layout through View.post; each item
     * writes it, so the last item's height is the one kept.
     */
    public static int mNavigationHeight;

    /**
     * Time of the last back press that showed the exit toast; onKeyDown compares against it.
     */
    private long mExitTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //收集app打开来源
        Intent intent = getIntent();
        // Deep link: the "view" and "id" query parameters go to JsOpenAppHelper. A link without
        // them passes null values on.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                String view = uri.getQueryParameter("view");
                String id = uri.getQueryParameter("id");
                Loger.e("123", "onCreate-----view--------" + view);
                Loger.e("123", "onCreate-----id--------" + id);
                JsOpenAppHelper.getInstance().getArticle(this, view, id);
            }
        }

        //开启应用埋点
        if (getAccountInfo() != null) {
            // Reported only when an account is signed in, with event code 2 and the uid passed as
            // both of the last two arguments.
            IntegralHelper.get().postEvnet(2, getAccountInfo().getUid(), getAccountInfo().getUid());
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String view = uri.getQueryParameter("view");
                String id = uri.getQueryParameter("id");
                Loger.e("123", "onNewIntent-----view--------" + view);
                Loger.e("123", "onNewIntent-----id--------" + id);
                JsOpenAppHelper.getInstance().getArticle(this, view, id);
            }

        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // newInstance must run before saveBoolean so the value is written to the "file_name_sp"
        // preferences file.
        SharedPreferencesUtil.newInstance(this, "file_name_sp");
        SharedPreferencesUtil.saveBoolean("sp_key_isfirst", false);

        // Must run before the drawer fragment is built, because that code reads the first entry of
        // parentColumns.
        loadAllColumns();

        FragmentManager fm = getSupportFragmentManager();
        // Reuses a drawer fragment the FragmentManager already holds, for example after the
        // activity is recreated. A new one is added only if none is found.
        mFragment = (CustomColumnFragment) fm.findFragmentById(R.id.framelayout);
        if (mFragment == null) {
            Bundle bundle = new Bundle();
            // Requires parentColumns to be non-empty; an empty list throws
            // IndexOutOfBoundsException here.
            bundle.putSerializable("intent_cid", AppDateCommon.getInstance().parentColumns.get(0).columnID);
            mFragment = CustomColumnFragment.newInstance(bundle,
                    new CustomColumnFragment.onCloseDrawerLayoutlistener() {
                        @Override
                        public void closeDrawerLayout() {
                            mDrawerLayout.closeDrawer(Gravity.LEFT);
                        }

                        @Override
                        public void clickItem(int position) {
                            // Switches the tab in whichever home fragment initFragment assigned
                            // last.
                            homeFragment.selectTab(position);
                        }
                    });
            fm.beginTransaction().add(R.id.framelayout, mFragment).commit();
        }

        // 解决不能拖出来的问题
        setDrawerLeftEdgeSize(this, mDrawerLayout, 0.15f);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // The drawer shows the stored column lists as they are now (the editor screen may
                // have changed them since Home's columns loaded).
                mFragment.initListData();
            }

            // Null check: this callback can run while mFragment is unset.
            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                if (mFragment != null) {
                    mFragment.refreshHomeColumnData();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * 获取本地的或后台管理系统的Columns
     */
    public void loadAllColumns() {
        // Stored city selection as JSON. When it is present, it replaces the ID of the first
        // column (index 0) with the city's cid.
        String selectCityStr = ACache.get(this).getAsString("file_name_city_select");
        AppConfig configInfo = getConfigInfo();
        // Remote path: each bottom channel becomes a NewColumn. The key decides the column: a key
        // containing "http" becomes linkUrl, the first column may take the city ID, and any other
        // key is parsed as an integer ID.
        if (configInfo != null && configInfo.getConfig() != null && configInfo.getConfig().getBottomChannels() != null) {
            List<AppConfig.ConfigBean.BottomChannelsBean> bottomChannels = configInfo.getConfig().getBottomChannels();
            AppDateCommon.getInstance().parentColumns.clear();
            for (int i = 0; i < bottomChannels.size(); i++) {
                AppConfig.ConfigBean.BottomChannelsBean bottomChannelsBean = bottomChannels.get(i);
                String icon1 = bottomChannelsBean.getIcon1();
                String icon2 = bottomChannelsBean.getIcon2();
                String key = bottomChannelsBean.getKey();
                String name = bottomChannelsBean.getName();
                // Type must be non-null, because it is trimmed before use; the trimmed value
                // selects the fragment style in initFragment.
                String type = bottomChannelsBean.getType().trim();

                NewColumn newColumn = new NewColumn();
                // If the key is empty, no ID or link is set and the column keeps NewColumn's
                // defaults.
                if (!TextUtils.isEmpty(key)) {
                    if (key.contains("http")) {
                        newColumn.linkUrl = key;
                    } else if (!TextUtils.isEmpty(selectCityStr) && i == 0) {
                        Address.CitysBean citysBean = new Gson().fromJson(selectCityStr, Address.CitysBean.class);
                        newColumn.columnID = citysBean.getCid();
                        mSelectedCityName = citysBean.getName();
                    } else {
                        Log.e("key", key);
                        // A non-numeric key that does not contain "http" throws
                        // NumberFormatException here.
                        newColumn.columnID = Integer.parseInt(key);
                    }
                }
                newColumn.columnName = name;
                // The config's icon1 is stored as icon2 and its icon2 as icon1. initBottomTab and
                // setSelectBottomNavigation load icon2 for the selected tab, so the selected tab
                // shows the config's icon1.
                newColumn.icon2 = icon1;
                newColumn.icon1 = icon2;
                newColumn.columnStyle = type;
                AppDateCommon.getInstance().parentColumns.add(newColumn);
            }
        } else {
            // Local path: each array entry is "name,id,imageUrl,style" split on commas and must
            // have at least four parts. For example, "A,12,u,news" gives name "A", ID 12, imgUrl
            // "u" and style "news". The ID of entry 0 is replaced when a city is stored.
            String[] bottomTabList = getResources().getStringArray(R.array.column_from_local_data);
            AppDateCommon.getInstance().parentColumns.clear();
            for (int i = 0; i < bottomTabList.length; i++) {
                String nameStrAttr = bottomTabList[i];
                String[] homeleftItem = nameStrAttr.split(",");
                NewColumn newColumn = new NewColumn();
                newColumn.columnName = homeleftItem[0];
                if (!TextUtils.isEmpty(selectCityStr) && i == 0) {
                    Address.CitysBean citysBean = new Gson().fromJson(selectCityStr, Address.CitysBean.class);
                    newColumn.columnID = citysBean.getCid();
                    mSelectedCityName = citysBean.getName();
                } else {
                    newColumn.columnID = Integer.parseInt(homeleftItem[1]);
                }
                newColumn.imgUrl = homeleftItem[2];
                newColumn.columnStyle = homeleftItem[3];
                AppDateCommon.getInstance().parentColumns.add(newColumn);
            }
        }
        initBottomTab(AppDateCommon.getInstance().parentColumns);
    }

    /**
     * Rebuilds the bottom bar from the shared column list. The columns argument is not read; the
     * method reads the shared list directly.
     */
    private void initBottomTab(ArrayList<NewColumn> columns) {
        parentColumns = AppDateCommon.getInstance().parentColumns;

        final int childCount = mBottomNavigation.getChildCount();
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> tabIndicators = new ArrayList<>();
        // Clears old tab views so that calling this method again does not duplicate the tabs.
        if (childCount != 0) {
            mBottomNavigation.removeAllViews();
        }

        // Fragments must exist before the loop, because showfragment(0) inside it looks them up in
        // the maps.
        initFragment(parentColumns);

        for (int i = 0; i < parentColumns.size(); i++) {
            NewColumn newColumn = parentColumns.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.home_navigation_bottom_item, mBottomNavigation, false);
            LinearLayout mLinear = (LinearLayout) view.findViewById(R.id.ll_navigation_bottom_item_news);
            // Stores the tab index as a string tag; the click listener parses it back. For the
            // third tab the tag is "2".
            mLinear.setTag("" + i);
            ImageView mIconView = (ImageView) mLinear.findViewById(R.id.img_navigation_bottom_item_icon);
            TextView mTitleView = (TextView) mLinear.findViewById(R.id.tv_navigation_bottom_item_title);

            // With no config, icons come from drawables named by position. Tab i=2 uses ic_home_3
            // and ic_home_3_select. getIdentifier returns 0 when a drawable does not exist.
            if (getConfigInfo() == null || getConfigInfo().getConfig() == null) {
                String imageName = "ic_home_" + (i + 1);
                String imageNameSelect = "ic_home_" + (i + 1) + "_select";
                int resId = getResources().getIdentifier(imageName, "drawable", getPackageName());
                int resIdSelect = getResources().getIdentifier(imageNameSelect, "drawable", getPackageName());

                mIconView.setImageResource(i == 0 ? resIdSelect : resId);

                // Keeps both resource IDs so setSelectBottomNavigation can switch icons later
                // without looking them up again.
                newColumn.localIcon1 = resId;
                newColumn.localIcon2 = resIdSelect;
            } else {
                if (i == 0) {
                    Glide.with(this).load(newColumn.icon2).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(mIconView);
                } else {
                    Glide.with(this).load(newColumn.icon1).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(mIconView);
                }
            }

            // Only tab 0 starts selected: it gets the theme color and the selected icon, and every
            // other tab gets gray.
            mTitleView.setTextColor(i == 0 ? AppColorUtils.getThemeColor() : getResources().getColor(R.color.gray));

            if (i == 0) {
                // Shows the first tab's fragment while the bar is being built.
                showfragment(i);
            }

            mTitleView.setText(newColumn.columnName);

            // On tap, shows the tab's fragment and then restyles every tab's icon and title for
            // the new selection.
            mLinear.setOnClickListener(v -> {
                int tag = Integer.parseInt(mLinear.getTag().toString());
                showfragment(tag);
                setSelectBottomNavigation(parentColumns, tag);
            });

            mBottomNavigation.addView(view);

            // Height is known only after layout, hence post.
            mLinear.post(() -> mNavigationHeight = mLinear.getHeight());
        }
    }

    /**
     * 设置底部的标签选中状态
     *
     * @param parentColumns 所有父栏目
     * @param index         当前选中标签下标,从0开始,第一个图标下标为0.
     */
    private void setSelectBottomNavigation(ArrayList<NewColumn> parentColumns, int index) {
        // Walks the bottom bar's children by index, so parentColumns and the bar's child views
        // must line up one-to-one.
        for (int i = 0; i < parentColumns.size(); i++) {
            NewColumn newColumn = parentColumns.get(i);
            ImageView image = (ImageView) mBottomNavigation.getChildAt(i).findViewById(R.id.img_navigation_bottom_item_icon);
            TextView title = (TextView) mBottomNavigation.getChildAt(i).findViewById(R.id.tv_navigation_bottom_item_title);
            // Uses the same config test as initBottomTab to choose between local resource IDs and
            // remote icon URLs.
            if (getConfigInfo() == null || getConfigInfo().getConfig() == null) {
                image.setImageResource(i == index ? newColumn.localIcon2 : newColumn.localIcon1);
            } else {
                if (i == index) {
                    Glide.with(this).load(newColumn.icon2).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
                } else {
                    Glide.with(this).load(newColumn.icon1).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
                }
            }
            title.setTextColor(i == index ? AppColorUtils.getThemeColor() : getResources().getColor(R.color.gray));
        }
    }

    /**
     * Builds all tab fragments in one transaction: each is created and added only if the matching
     * map lacks it, then hidden. Columns with an unknown style get no fragment. showfragment
     * expects a fragment for each known style.
     */
    private void initFragment(ArrayList<NewColumn> columns) {
        FragmentManager supportFragmentManager = HomeActivity.this.getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();
        for (int i = 0; i < columns.size(); i++) {
            NewColumn newColumn = columns.get(i);
            String columnStyle = newColumn.columnStyle;
            String columnName = newColumn.columnName;
            String linkUrl = newColumn.linkUrl;
            Bundle bundle = new Bundle();
            bundle.putInt("intent_cid", newColumn.columnID);

            switch (columnStyle) {
                case "news":
                    newsFragment = NewsFragmentMap.get(newColumn.columnID);
                    if (newsFragment == null) {
                        // When the fragment reports a tab change (tabName), the drawer's list is
                        // reloaded.
                        newsFragment = NewsFragment.newInstance(bundle, tabName -> {
                            mFragment.initListData();
                        });

                        newsFragment.setScrollListener(this);

                        NewsFragmentMap.put(newColumn.columnID, newsFragment);
                        fragmentTransaction.add(R.id.frame_content, newsFragment, columnName);
                    }

                    fragmentTransaction.hide(newsFragment);
                    break;
                case "home":
                    homeFragment = HomeFragmentMap.get(newColumn.columnID);
                    if (homeFragment == null) {
                        homeFragment = HomeFragment.newInstance(bundle, tabName -> {
                            mFragment.initListData();
                        });
                        homeFragment.setScrollListener(this);
                        // The add button creates a CustomColumnActivity object directly and gives
                        // it a listener that closes the drawer or switches the home tab.
                        homeFragment.setOnClickAddListener(new HomeFragment.onClickAddListener() {
                            @Override
                            public void clickAddListener(List<ColumnsBean> mColumnsData) {
                                CustomColumnActivity customColumnActivity = new CustomColumnActivity();
                                customColumnActivity.setOnCloseDrawerLayoutListener(new CustomColumnActivity.OnCloseDrawerLayoutlistener() {
                                    @Override
                                    public void closeDrawerLayout() {
                                        mDrawerLayout.closeDrawer(Gravity.LEFT);
                                    }

                                    @Override
                                    public void clickItem(int position) {
                                        homeFragment.selectTab(position);
                                    }
                                });


                            }
                        });

                        HomeFragmentMap.put(newColumn.columnID, homeFragment);
                        fragmentTransaction.add(R.id.frame_content, homeFragment, columnName);
                    }

                    fragmentTransaction.hide(homeFragment);
                    break;

                case "greenbar":
                    GreenHouseFragment greenHouseFragment = GreenHouseFragmentMap.get(newColumn.columnID);
                    if (greenHouseFragment == null) {
                        greenHouseFragment = GreenHouseFragment.newInstance(bundle);
                        GreenHouseFragmentMap.put(newColumn.columnID, greenHouseFragment);
                        fragmentTransaction.add(R.id.frame_content, greenHouseFragment, columnName);
                    }
                    fragmentTransaction.hide(greenHouseFragment);
                    break;

                case "live":
                    LiveFragment liveFragment = LiveFragmentMap.get(newColumn.columnID);
                    if (liveFragment == null) {
                        // The live fragment comes from getInstance given the class name as a
                        // string, and its arguments are set afterward.
                        liveFragment = (LiveFragment) getInstance("vellavio.android.com.live.ui.LiveFragment");
                        liveFragment.setArguments(bundle);
                        LiveFragmentMap.put(newColumn.columnID, liveFragment);
                        fragmentTransaction.add(R.id.frame_content, liveFragment, columnName);
                    }
                    fragmentTransaction.hide(liveFragment);
                    break;

                case "web":
                    WebViewFragment webViewFragment = WebViewFragmentMap.get(linkUrl);
                    if (webViewFragment == null) {
                        // If a web column has no link, it falls back to the fixed page URL.
                        if (TextUtils.isEmpty(linkUrl)) {
                            bundle.putString("intent_url", "http://203.0.113.10/h5/epaper-home.html");
                        } else {
                            bundle.putString("intent_url", linkUrl);
                        }
                        webViewFragment = WebViewFragment.newInstance(bundle);
                        WebViewFragmentMap.put(linkUrl, webViewFragment);
                        fragmentTransaction.add(R.id.frame_content, webViewFragment, columnName);
                    }
                    fragmentTransaction.hide(webViewFragment);
                    break;

                case "user":
                    UserCenterFragment userCenterFragment = UserCenterFragmentMap.get(newColumn.columnID);
                    if (userCenterFragment == null) {
                        userCenterFragment = UserCenterFragment.newInstance(bundle);
                        UserCenterFragmentMap.put(newColumn.columnID, userCenterFragment);
                        fragmentTransaction.add(R.id.frame_content, userCenterFragment, columnName);
                    }
                    fragmentTransaction.hide(userCenterFragment);
                    break;

                default:
                    break;
            }
        }
        // Adds and hides all the fragments in a single commit.
        fragmentTransaction.commit();
    }


    /**
     * Shows the fragment at index, hides the rest, and sets the toolbar, title and drawer lock for
     * the shown tab. Only "greenbar" unlocks the drawer; the other known styles lock it closed.
     */
    private void showfragment(int index) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();

        for (int i = 0; i < parentColumns.size(); i++) {
            NewColumn column = parentColumns.get(i);
            switch (column.columnStyle) {
                case "home":
                    HomeFragment homeFragment = HomeFragmentMap.get(column.columnID);
                    if (i == index) {
                        fragmentTransaction.show(homeFragment);
                        setToolBarVisible(true);
                        setToolBarView("home");
                        // The home tab always shows the app name as its title, while the other
                        // toolbar tabs show the column name.
                        mTitleText.setText(getString(R.string.app_name));
                        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    } else {
                        fragmentTransaction.hide(homeFragment);
                    }
                    break;
                case "news":
                    NewsFragment newsFragment = NewsFragmentMap.get(column.columnID);
                    if (i == index) {
                        fragmentTransaction.show(newsFragment);
                        setToolBarVisible(true);
                        setToolBarView("news");
                        mTitleText.setText(column.columnName);
                        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    } else {
                        fragmentTransaction.hide(newsFragment);
                    }
                    break;
                case "greenbar":
                    GreenHouseFragment greenHouseFragment = GreenHouseFragmentMap.get(column.columnID);
                    if (i == index) {
                        setToolBarVisible(true);
                        setToolBarView("greenbar");
                        mTitleText.setText(column.columnName);
                        fragmentTransaction.show(greenHouseFragment);
                        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    } else {
                        fragmentTransaction.hide(greenHouseFragment);
                    }
                    break;
                case "live":
                    LiveFragment liveFragment = LiveFragmentMap.get(column.columnID);
                    if (i == index) {
                        setToolBarVisible(true);
                        setToolBarView("live");
                        mTitleText.setText(column.columnName);
                        fragmentTransaction.show(liveFragment);
                        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    } else {
                        fragmentTransaction.hide(liveFragment);
                    }
                    break;
                case "web":
                    WebViewFragment webViewFragment = WebViewFragmentMap.get(column.linkUrl);
                    if (i == index) {
                        setToolBarVisible(true);
                        setToolBarView("web");
                        mTitleText.setText(column.columnName);
                        // Reloads the page each time the tab is shown, but only for the column
                        // whose name equals this literal.
                        if (webViewFragment != null && column.columnName.equals("数字报")) {
                            webViewFragment.reload();
                        }
                        fragmentTransaction.show(webViewFragment);
                        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    } else {
                        fragmentTransaction.hide(webViewFragment);
                    }
                    break;
                case "user":
                    UserCenterFragment userCenterFragment = UserCenterFragmentMap.get(column.columnID);
                    if (i == index) {
                        fragmentTransaction.show(userCenterFragment);
                        // The user tab hides the toolbar entirely and leaves the title unchanged.
                        setToolBarVisible(false);
                        setToolBarView("user");
                        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    } else {
                        fragmentTransaction.hide(userCenterFragment);
                    }
                    break;
                default:
                    break;
            }
        }
        fragmentTransaction.commit();
    }


    /**
     * Calls setToolBarAllChildViewGone first, then each case sets the views its tab uses and
     * applies the accent color to the status bar. The "user" case sets only the color.
     */
    private void setToolBarView(String tag) {
        setToolBarAllChildViewGone();
        switch (tag) {
            case "home":
                StatusBarUtil.setColor(this, getResources().getColor(R.color.colorAccent), 0);

                mImageA.setVisibility(View.VISIBLE);
                // The avatar icon opens UserCenterActivity with the extra "grxx" set to 1.
                mImageA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HomeActivity.this, UserCenterActivity.class);
                        intent.putExtra("grxx", 1);
                        startActivity(intent);
                    }
                });
                Log.e("shuzibao", getWebUrl() + "/epaper-home.html");
                mLinearSearch.setVisibility(View.VISIBLE);
                mImageCamera.setVisibility(View.GONE);
                mImageDate.setVisibility(View.GONE);
                mTitleText.setVisibility(View.VISIBLE);
                mLayoutPaper.setVisibility(View.GONE);
                mLayoutIntegral.setVisibility(View.GONE);
                break;

            case "news":
                StatusBarUtil.setColor(this, getResources().getColor(R.color.colorAccent), 0);
                mTitleText.setVisibility(View.VISIBLE);
                mImageCamera.setVisibility(View.VISIBLE);
                mImageCamera.setVisibility(View.GONE);
                mLayoutPaper.setVisibility(View.GONE);
                mLayoutIntegral.setVisibility(View.GONE);
                break;

            case "greenbar":
                StatusBarUtil.setColor(this, getResources().getColor(R.color.colorAccent), 0);
                mTitleText.setVisibility(View.VISIBLE);
                mImageCamera.setVisibility(View.VISIBLE);
                mLayoutPaper.setVisibility(View.GONE);
                mLayoutIntegral.setVisibility(View.GONE);
                break;

            case "live":
                StatusBarUtil.setColor(this, getResources().getColor(R.color.colorAccent), 0);
                mTitleText.setVisibility(View.VISIBLE);
                mImageCamera.setVisibility(View.GONE);
                mLayoutPaper.setVisibility(View.GONE);
                mLayoutIntegral.setVisibility(View.GONE);
                break;

            case "web":
                StatusBarUtil.setColor(this, getResources().getColor(R.color.colorAccent), 0);
                mTitleText.setVisibility(View.VISIBLE);
                mImageCamera.setVisibility(View.VISIBLE);
                mImageCamera.setVisibility(View.GONE);
                mLayoutPaper.setVisibility(View.GONE);
                mLayoutIntegral.setVisibility(View.GONE);
                break;

            case "user":
                StatusBarUtil.setColor(this, getResources().getColor(R.color.colorAccent), 0);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets JZVideoPlayer pause playback along with the activity.
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // goOnPlayOnResume runs first, and releaseAllVideos runs after it.
        JZVideoPlayer.goOnPlayOnResume();

        JZVideoPlayer.releaseAllVideos();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles request code 3001 only when result data is present. A missing "position" extra
        // defaults to 0, which selects the first tab of the home fragment after the drawer closes.
        if (requestCode == 3001 && data != null) {
            int position = data.getIntExtra("position", 0);

            mDrawerLayout.closeDrawer(Gravity.LEFT);

            homeFragment.selectTab(position);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 退出
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handled in this order: the video player (for example, leaving full screen)
            // takes the press if backPress returns true, then an open drawer is closed, and only
            // then the exit check runs.
            if (!JZVideoPlayer.backPress()) {
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    // Two presses within 2000 ms exit. With mExitTime 0, a press at 10000 gives a
                    // gap of 10000, so the toast shows and mExitTime becomes 10000. A press at
                    // 11500 gives 1500, which is within the window, so the activity finishes.
                    if ((System.currentTimeMillis() - mExitTime) > 2000) {
                        Toast.makeText(HomeActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                        mExitTime = System.currentTimeMillis();
                    } else {
                        finish();
                    }
                }
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        // Returns true for back in every branch, so the system never handles it; other keys go to
        // the superclass.
        return flag;
    }

    //-----------------------------------Event---------------------------------------------------------
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateVersion(MessageEvent.CheckUpdateVersion event) {
        // Sticky event: it is removed after delivery so it is not delivered again the next time
        // this subscriber registers.
        Log.d("123", "首页接受到版本升级提醒,弹出更新提示");
        MessageEvent.CheckUpdateVersion stickyEvent = EventBus.getDefault().getStickyEvent(MessageEvent.CheckUpdateVersion.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        checkVersion();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void clickPushMessageOpenNewsDetails(MessageEvent.PushMessageOpenNews event) {
        Log.d("123", "点击推送,打开新闻详情页面");
        MessageEvent.PushMessageOpenNews stickyEvent = EventBus.getDefault().getStickyEvent(MessageEvent.PushMessageOpenNews.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        // Opens the pushed article through ArticleRouteListener, as if the article had been tapped
        // in a list.
        Article article = event.getArticle();
        new ArticleRouteListener(article).onClick(HomeActivity.this);
    }


    //------------------------------------ScrollFirstTabListener--------------------------------------------------------------

    @Override
    public void onScrollLeft() {
    }

    //------------------------------------------------------------------------------

    private void setDrawerLeftEdgeSize(Activity activity, DrawerLayout drawerLayout, float displayWidthPercentage) {
        // Returns without doing anything if either argument is null.
        if (activity == null || drawerLayout == null) return;
        try {
            // 找到 ViewDragHelper 并设置 Accessible 为true
            Field leftDraggerField = drawerLayout.getClass().getDeclaredField("mLeftDragger");
            leftDraggerField.setAccessible(true);
            ViewDragHelper leftDragger = (ViewDragHelper) leftDraggerField.get(drawerLayout);

            // 找到 edgeSizeField 并设置 Accessible 为true
            Field edgeSizeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            int edgeSize = edgeSizeField.getInt(leftDragger);

            // 设置新的边缘大小
            Point displaySize = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
            edgeSizeField.setInt(leftDragger, Math.max(edgeSize, (int) (displaySize.x * displayWidthPercentage)));
        } catch (NoSuchFieldException e) {
            // Ignore
        } catch (IllegalArgumentException e) {
            // Ignore
        } catch (IllegalAccessException e) {
            // Ignore
        }
    }

}
