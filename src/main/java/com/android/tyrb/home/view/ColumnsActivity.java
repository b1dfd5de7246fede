/*
 * Shows the sibling columns of a source column as swipeable ArticleListFragment pages, with
 * subscribe and unsubscribe controls for the page in view. initData reads the source column id and
 * optional name. initNet looks up that column's parent, then requests the parent's child columns
 * with this activity as the callback. onSuccess builds one page per child, picks the starting page
 * and calls refreshSubStatus, which loads the user's subscribed columns so showSubStatus can
 * toggle the two controls. A subscription change posts NotifyMySubColumnsArticles, which leads
 * back into refreshSubStatus.
 */
package com.android.tyrb.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.R;
import com.android.tyrb.base.BaseActivity;
import com.android.tyrb.home.NewColumn;
import com.android.tyrb.home.adapter.HomeViewPagerAdapter;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.bean.ColumnBean;
import com.android.tyrb.home.bean.ColumnsBean;
import com.android.tyrb.home.bean.FirstLevelColumn;
import com.android.tyrb.home.bean.MySubColumns;
import com.android.tyrb.home.bean.ParentColumn;
import com.android.tyrb.home.present.GetColumnsPresentImp;
import com.android.tyrb.home.present.GetParentColumnPresentImp;
import com.android.tyrb.sub.present.SubScribColumnPresent;
import com.android.tyrb.utils.BindEventBus;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.welcome.callback.RequestCallback;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des ：栏目列表页
 */

@BindEventBus
public class ColumnsActivity extends BaseActivity implements RequestCallback<FirstLevelColumn> {

    @BindView(R.id.tablayout)
    SlidingTabLayout mTablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Columns the user is subscribed to. Each refreshSubStatus call clears and reloads it, and
     * only showSubStatus reads it.
     */
    private List<MySubColumns.ListBean> mMySubList = new ArrayList<>();
    private HomeViewPagerAdapter mAdapter;
    private ArrayList<NewColumn> parentColumns;
    private SubScribColumnPresent mSubScribColumnPresent;
    /**
     * Child columns in page order, so page index i maps to columnsData.get(i). It stays null until
     * the columns request succeeds.
     */
    private List<ColumnsBean> columnsData;
    private GetColumnsPresentImp mPresent;
    private String columnName;
    private List<Article> mData;
    /**
     * Page to open once the columns arrive. It stays 0 when no column matches the source name or
     * id.
     */
    private int mSelectPosition = 0;
    private int mSRCColumnID;
    private String mCurrentColumnName;


    @Override
    protected int getLayout() {
        return R.layout.activity_columns;
    }

    @Override
    protected void initMVP() {
        mSubScribColumnPresent = new SubScribColumnPresent();
    }

    @Override
    protected void initView(Bundle mSavedInstanceState) {
        mTitleText.setVisibility(View.VISIBLE);
        mTablayout.setVisibility(View.GONE);
        mAdapter = new HomeViewPagerAdapter(getSupportFragmentManager());
        // Each page change re-evaluates which of the two subscription controls to show for the
        // newly selected column.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Loger.e("123", "------onPageScrolled---------" + position);
            }

            @Override
            public void onPageSelected(int position) {
                Loger.e("123", "------onPageSelected---------" + position);
                showSubStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mTextSubscrib.setOnClickListener(v -> subScribColumn(true));
        mTextUnSubscrib.setOnClickListener(v -> subScribColumn(false));
    }

    @Override
    protected void initData(Intent intent) {
        // Source column id, 0 when absent. It is used both to find the parent and, when no column
        // name is given, to pick the starting page.
        mSRCColumnID = intent.getIntExtra("intent_src_column_id", 0);
        mCurrentColumnName = intent.getStringExtra("intent_column_name");
    }

    @Override
    protected void initNet() {
        GetParentColumnPresentImp mParentPresent = new GetParentColumnPresentImp();
        // Two chained requests: the parent id returned here is the one whose child columns become
        // the pages.
        mParentPresent.getParentColumnPresent(mSRCColumnID, new RequestCallback<ParentColumn>() {
            @Override
            public void onSuccess(ParentColumn bean) {
                int parentId = bean.getParentID();
                // Reuses the presenter if an earlier parent lookup already created it.
                if (mPresent == null) {
                    mPresent = new GetColumnsPresentImp();
                }
                mPresent.getColumns(parentId, ColumnsActivity.this);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "";
    }


    @Override
    public void onSuccess(FirstLevelColumn bean) {
        String mTitleName = bean.getColumn().getColumnName();
        ColumnBean columnBean = new ColumnBean();
        columnBean.getFullColumn();
        columnsData = bean.getColumns();
        mTitleText.setText(mTitleName);
        // Example: child ids [10, 11, 12] with mSRCColumnID 11 and no column name select page 1.
        // When a name is given, only a matching name counts and the id is ignored.
        for (int i = 0; i < columnsData.size(); i++) {
            ColumnsBean columnsBean = columnsData.get(i);
            columnName = columnsBean.getColumnName();
            Log.e("columnName---", columnName);
            int columnID = columnsBean.getColumnID();
            Bundle bundle = new Bundle();
            bundle.putInt("intent_cid", columnID);
            mAdapter.addFragment(ArticleListFragment.newInstance(bundle), columnName);
            if (TextUtils.isEmpty(mCurrentColumnName)) {
                if (mSRCColumnID == columnID) {
                    mSelectPosition = i;
                }
            } else {
                if (mCurrentColumnName.equals(columnName))
                    mSelectPosition = i;
            }
        }
        mViewPager.setAdapter(mAdapter);
        // Keeps every page's fragment alive so swiping does not rebuild them. With 3 columns the
        // limit is 3.
        mViewPager.setOffscreenPageLimit(columnsData.size());
        mTablayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(mSelectPosition);
        // Called directly with a null event for the first load of subscriptions. The event
        // argument is never read.
        refreshSubStatus(null);
    }

    @Override
    public void onFail(String msg) {

    }

    /**
     * Subscribed for NotifyMySubColumnsArticles events delivered on the main thread, such as the
     * one subScribColumn posts after a successful change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSubStatus(MessageEvent.NotifyMySubColumnsArticles mBean) {
        mMySubList.clear();
        // Without an account the list stays empty, so the subscribe control is shown.
        if (getAccountInfo() == null) {
            showSubStatus(mViewPager.getCurrentItem());
            return;
        }
        mSubScribColumnPresent.getMySubColumns(mUid, new RequestCallback<MySubColumns>() {
            @Override
            public void onSuccess(MySubColumns bean) {
                // The controls follow whatever page is current when the response arrives, not the
                // page current at request time.
                mMySubList.addAll(bean.getList());
                showSubStatus(mViewPager.getCurrentItem());
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * 订阅或已订阅: shows the one that holds for the column of that page.
     */
    private void showSubStatus(int position) {
        boolean isSub = false;
        // Returns early for calls made before the columns have loaded.
        if (columnsData == null) {
            return;
        }
        // A column counts as subscribed when any entry in mMySubList has the same column id as the
        // page's column.
        for (MySubColumns.ListBean bean : mMySubList) {
            if (bean.getColumnID() == columnsData.get(position).getColumnID()) {
                isSub = true;
            }
        }
        mTextSubscrib.setVisibility(isSub ? View.GONE : View.VISIBLE);
        mTextUnSubscrib.setVisibility(isSub ? View.VISIBLE : View.GONE);
    }

    /**
     * Subscribes or unsubscribes the column shown; the event then reloads the subscriptions list
     * and, through refreshSubStatus, this page's state.
     */
    private void subScribColumn(boolean subScrib) {
        // A null account sends the user to login instead of making a request.
        if (getAccountInfo() == null) {
            ActivityUtils.routeLoginActivity(this);
            return;
        }
        // Acts on the column of the page currently in view.
        int cid = columnsData.get(mViewPager.getCurrentItem()).getColumnID();
        RequestCallback<MySubColumns> callback = new RequestCallback<MySubColumns>() {
            @Override
            public void onSuccess(MySubColumns bean) {
                // Only a success posts the event. On failure the controls keep their current
                // state.
                EventBus.getDefault().post(new MessageEvent.NotifyMySubColumnsArticles());
            }

            @Override
            public void onFail(String msg) {

            }
        };
        if (subScrib) {
            mSubScribColumnPresent.subScribColumn(mUid, cid, callback);
        } else {
            mSubScribColumnPresent.unSubScribColumn(mUid, cid, callback);
        }
    }
}
