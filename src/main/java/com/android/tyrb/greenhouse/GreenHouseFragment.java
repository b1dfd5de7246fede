/*
 * Shows a parent column's subcolumns as swipeable article-list pages, with two tabs and a sort
 * popup. The column ID comes from the arguments and drives both the network request in initNet and
 * the cache key. On success, the column list is cached as JSON and one
 * GreenHouseArticleListFragment per subcolumn is added to the pager. On failure, the cached JSON
 * is replayed through onSuccess. The worker and life tabs select pages 0 and 1, and the page
 * listener keeps their bold state in step. The popup tells the current page to reorder its
 * articles.
 */
package com.android.tyrb.greenhouse;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.tyrb.R;
import com.android.tyrb.base.BaseFragment;
import com.android.tyrb.greenhouse.view.GreenHouseArticleListFragment;
import com.android.tyrb.helper.cache.ACache;
import com.android.tyrb.home.adapter.HomeViewPagerAdapter;
import com.android.tyrb.home.bean.ColumnsBean;
import com.android.tyrb.home.bean.FirstLevelColumn;
import com.android.tyrb.home.present.GetColumnsPresentImp;
import com.android.tyrb.viewutils.ToastUtils;
import com.android.tyrb.welcome.callback.RequestCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.depends.widget.flipshare.FlipShareView;
import vellavio.android.com.depends.widget.flipshare.ShareItem;

public class GreenHouseFragment extends BaseFragment implements View.OnClickListener, RequestCallback<FirstLevelColumn> {

    @BindView(R.id.text_worker)
    TextView mTextWorker;
    @BindView(R.id.text_life)
    TextView mTextLife;
    @BindView(R.id.text_total)
    TextView mTextTotal;
    @BindView(R.id.text_hot)
    TextView mTextHot;
    @BindView(R.id.text_new)
    TextView mTextNew;
    @BindView(R.id.text_select)
    TextView mTextSelect;
    @BindView(R.id.layout_select)
    View mLayoutSelect;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Parent column ID read from the "intent_cid" argument; it keys both the column request and
     * the cache entry.
     */
    private int mCid;
    private HomeViewPagerAdapter mAdapter;
    /**
     * Page fragment the sort popup acts on; it stays null until columns load, so popup choices
     * made before then are ignored.
     */
    private Fragment mCurrentFragment;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_greenhouse;
    }

    /**
     * The bundle must carry "intent_cid", which getBundle reads into mCid before the request is
     * made.
     */
    public static GreenHouseFragment newInstance(Bundle bundle) {
        GreenHouseFragment fragment = new GreenHouseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // Bundle.getInt yields 0 when the key is absent, so a missing argument requests column 0.
        mCid = bundle.getInt("intent_cid");
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The adapter starts empty here and is filled and attached to the pager only in onSuccess.
        mAdapter = new HomeViewPagerAdapter(getChildFragmentManager());
        mTextWorker.setOnClickListener(this);
        mTextLife.setOnClickListener(this);
        mTextTotal.setOnClickListener(this);
        mTextHot.setOnClickListener(this);
        mTextNew.setOnClickListener(this);
        mLayoutSelect.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the tab clicks: page 0 bolds the worker tab and page 1 bolds the life
                // tab. Later pages leave the tab styles as they are.
                if (position == 0) {
                    setTextStyle(mTextWorker, false);
                    setTextStyle(mTextLife, true);
                } else if (position == 1) {
                    setTextStyle(mTextLife, false);
                    setTextStyle(mTextWorker, true);
                }
                mCurrentFragment = mAdapter.getItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initNet() {
        super.initNet();
        GetColumnsPresentImp getColumnsPresentImp = new GetColumnsPresentImp();
        // The answer arrives through onSuccess or onFail on this fragment.
        getColumnsPresentImp.getColumns(mCid, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_worker:
                setTextStyle(mTextWorker, false);
                setTextStyle(mTextLife, true);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.text_life:
                setTextStyle(mTextWorker, true);
                setTextStyle(mTextLife, false);
                mViewPager.setCurrentItem(1);
                break;
            // The total, hot and new labels only switch which one is bold; they do not reload or
            // reorder anything.
            case R.id.text_total:
                setTextStyle(mTextTotal, false);
                setTextStyle(mTextHot, true);
                setTextStyle(mTextNew, true);
                break;
            case R.id.text_hot:
                setTextStyle(mTextTotal, true);
                setTextStyle(mTextHot, false);
                setTextStyle(mTextNew, true);
                break;
            case R.id.text_new:
                setTextStyle(mTextTotal, true);
                setTextStyle(mTextHot, true);
                setTextStyle(mTextNew, false);
                break;
            case R.id.layout_select:
                ArrayList<ShareItem> shareItems = new ArrayList<>();
                shareItems.add(new ShareItem("最新", 0xffffffff, 0xff000000));
                shareItems.add(new ShareItem("最热", 0xffffffff, 0xff000000));
                // Popup anchored to the select layout; the index of the tapped item (0 for the
                // first, 1 for the second) is passed straight on as the order argument.
                FlipShareView share = new FlipShareView.Builder(mActivity, mLayoutSelect).addItems(shareItems).setAnimType(-1).create();
                share.setOnFlipClickListener(new FlipShareView.OnFlipClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (mCurrentFragment == null) {
                            return;
                        }
                        // The cast holds because every page added in onSuccess is a
                        // GreenHouseArticleListFragment.
                        switch (position) {
                            case 0:
                                ToastUtils.showShort(mActivity, "最新");
                                ((GreenHouseArticleListFragment) mCurrentFragment).orderByArtilceList(position);
                                break;
                            case 1:
                                ((GreenHouseArticleListFragment) mCurrentFragment).orderByArtilceList(position);
                                ToastUtils.showShort(mActivity, "最热");
                                break;
                        }
                    }

                    @Override
                    public void dismiss() {

                    }
                });
                break;
        }
    }

    /**
     * Passing false makes the text bold, which marks the selected label; true restores the normal
     * style.
     */
    private void setTextStyle(TextView textview, boolean isNormal) {

        if (isNormal) {
            textview.setTextAppearance(mActivity, R.style.text_normal);
        } else {
            textview.setTextAppearance(mActivity, R.style.text_bold);
        }
    }

    @Override
    public void onSuccess(FirstLevelColumn firstLevelColumn) {
        // The key is suffixed with the column ID, so for cid 12 it is "file_name_column_cache_12";
        // loadCache reads this same entry.
        ACache.get(mActivity).put("file_name_column_cache_" + mCid, new Gson().toJson(firstLevelColumn));
        List<ColumnsBean> columns = firstLevelColumn.getColumns();
        for (int i = 0; i < columns.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("intent_cid", columns.get(i).getColumnID());
            bundle.putString("intent_column_name", columns.get(i).getColumnName());
            // Each subcolumn becomes one page whose arguments carry its own ID and name, and the
            // column name is passed as the page title.
            mAdapter.addFragment(GreenHouseArticleListFragment.newInstance(bundle), columns.get(i).getColumnName());
        }
        mViewPager.setAdapter(mAdapter);
        // Setting the limit to the page count keeps every subcolumn page alive, so swiping back
        // does not rebuild it.
        mViewPager.setOffscreenPageLimit(columns.size());
        mCurrentFragment = mAdapter.getItem(0);
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showShort(mActivity, msg);
        // After the toast, falls back to the last column list stored under this mCid.
        loadCache();
    }

    private void loadCache() {
        String result = ACache.get(mActivity).getAsString("file_name_column_cache_" + mCid);
        // With no cached entry, nothing beyond the toast happens. A hit is replayed through
        // onSuccess, which rewrites the same cache entry.
        if (!TextUtils.isEmpty(result)) {
            FirstLevelColumn firstLevelColumn = new Gson().fromJson(result, FirstLevelColumn.class);
            onSuccess(firstLevelColumn);
        }
    }
}
