/*
 * Builds a tabbed pager of CategoryFragment pages: a "我的" tab only when logged in, a "推荐" tab
 * always, then one tab per catalog returned by getMediaClassify. The media ID from the intent
 * decides which catalog tab is opened once the catalogs arrive in loadData.
 */
package com.android.tyrb.workenum.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.android.tyrb.R;
import com.android.tyrb.base.BaseActivity;
import com.android.tyrb.workenum.adapter.WorkerViewPagerAdapter;
import com.android.tyrb.workenum.bean.CategoryBean;
import com.android.tyrb.workenum.present.WorkerNumPresent;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

public class CategoryActivity extends BaseActivity implements WorkerNumPresent.LoadListener<CategoryBean> {

    private SlidingTabLayout mTablayout;
    private ViewPager mViewpager;
    private WorkerViewPagerAdapter workerViewPagerAdapter;
    private int mMediaID;

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // 0 when the extra is absent; it is compared with each catalog ID in loadData.
        mMediaID = intent.getIntExtra("intent_media_id", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTablayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        workerViewPagerAdapter = new WorkerViewPagerAdapter(getSupportFragmentManager());
        if (getAccountInfo() != null) {
            Bundle bundle = new Bundle();
            // Tag 0 makes the page load followed accounts and tag 1 recommended ones; catalog
            // pages get no tag and fall to the page's default.
            bundle.putInt("tag", 0);
            workerViewPagerAdapter.addFragment(CategoryFragment.newInstance(bundle), "我的");
        }
        Bundle bundle1 = new Bundle();
        bundle1.putInt("tag", 1);
        workerViewPagerAdapter.addFragment(CategoryFragment.newInstance(bundle1), "推荐");
        mViewpager.setAdapter(workerViewPagerAdapter);
        mTablayout.setViewPager(mViewpager);

    }

    @Override
    public void initNet() {
        // The catalog list arrives in loadData, which appends its tabs after the fixed ones.
        WorkerNumPresent.newInstance().getMediaClassify(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_follow;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "中医专家";
    }


    @Override
    public void loadData(CategoryBean o) {
        List<CategoryBean.ListBean> list = o.getList();
        if (list != null && list.size() > 0) {
            runOnUiThread(() -> {
                // -1 means no catalog matched mMediaID and the current tab is left alone; if
                // several match, the last one wins.
                int index = -1;
                for (int i = 0; i < list.size(); i++) {
                    Bundle bundle12 = new Bundle();
                    CategoryBean.ListBean listBean = list.get(i);
                    String catalogName = listBean.getCatalogName();

                    int catalogID = listBean.getCatalogID();
                    // Each catalog page receives its whole entry, children included, under "data".
                    bundle12.putSerializable("data", listBean);
                    workerViewPagerAdapter.addFragment(CategoryFragment.newInstance(bundle12), catalogName);
                    if (catalogID == mMediaID) {//判断是否相等
                        index = i;
                    }
                }
                workerViewPagerAdapter.notifyDataSetChanged();
                mTablayout.notifyDataSetChanged();
                // Catalog tabs come after the fixed ones, so the index is shifted by their count:
                // 1 logged out, 2 logged in. Example: logged in with a match at i = 0 opens tab 2.
                if (index != -1) {
                    if (getAccountInfo() == null) {
                        mTablayout.setCurrentTab(index + 1);
                    } else {
                        mTablayout.setCurrentTab(index + 2);
                    }
                }

            });
        }
    }

    /**
     * On failure only the fixed tabs remain.
     */
    @Override
    public void loadError(String message) {

    }
}
