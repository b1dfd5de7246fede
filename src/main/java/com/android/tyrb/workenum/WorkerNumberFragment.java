/*
 * Shows a tabbed pager of media feeds whose tabs come from a category list loaded by
 * WorkerNumPresent. initView attaches an empty WorkerViewPagerAdapter to the ViewPager. initNet
 * requests the categories and passes this fragment as the listener, so results arrive in loadData
 * or loadError. loadData uses the views and adapter set up in initView. It adds a fixed follow tab
 * first, then one HotMediaFragment per category, and finally binds the SlidingTabLayout to the
 * pager.
 */
package com.android.tyrb.workenum;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.tyrb.HomeActivity;
import com.android.tyrb.R;
import com.android.tyrb.base.BaseFragment;
import com.android.tyrb.workenum.adapter.WorkerViewPagerAdapter;
import com.android.tyrb.workenum.bean.CategoryBean;
import com.android.tyrb.workenum.present.WorkerNumPresent;
import com.android.tyrb.workenum.view.AddFollowFragment;
import com.android.tyrb.workenum.view.HotMediaFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

public class WorkerNumberFragment extends BaseFragment implements WorkerNumPresent.LoadListener<CategoryBean> {
    private HomeActivity homeActivity;
    private SlidingTabLayout mTablayout;
    private ViewPager mViewpager;
    private WorkerViewPagerAdapter workerViewPagerAdapter;
    private boolean isFirst=true;

    /**
     * Stores the bundle as the fragment arguments.
     */
    public static WorkerNumberFragment newInstance(Bundle b) {
        WorkerNumberFragment workerNumberFragment = new WorkerNumberFragment();
        workerNumberFragment.setArguments(b);
        return workerNumberFragment;
    }

    @Override
    protected void initNet() {
        WorkerNumPresent.newInstance().getMediaClassify(this);
    }

    @Override
    protected void initView(View view) {
        mTablayout = (SlidingTabLayout) view.findViewById(R.id.tabLayout);
        mViewpager = (ViewPager) view.findViewById(R.id.viewpager);
        // The pages are nested fragments, so they use the child fragment manager owned by this
        // fragment.
        workerViewPagerAdapter = new WorkerViewPagerAdapter(getChildFragmentManager());
        mViewpager.setAdapter(workerViewPagerAdapter);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_worker_number;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void loadData(CategoryBean bean) {
            List<CategoryBean.ListBean> list = bean.getList();
            // A null or empty category list adds no tabs at all, not even the follow tab.
            if (list != null&&list.size()>0) {
                // View and adapter updates are posted to the UI thread, whichever thread the
                // presenter calls back on.
                mActivity.runOnUiThread(() -> {
                    Bundle bundle=new Bundle();
                    // The follow tab always sits at index 0 and gets tag 1; for example, three
                    // categories produce four tabs.
                    bundle.putInt("tag",1);
                    workerViewPagerAdapter.addFragment(AddFollowFragment.newInstance(bundle),"关注");
                    for (int i=0;i<list.size();i++) {
                        Bundle b=new Bundle();
                        CategoryBean.ListBean listBean = list.get(i);
                        String media_name = listBean.getCatalogName();
                        // Each category page receives its catalog ID under the "media_id" key.
                        b.putSerializable("media_id",listBean.getCatalogID());
                        workerViewPagerAdapter.addFragment(HotMediaFragment.newInstance(b),media_name);
                    }
                    workerViewPagerAdapter.notifyDataSetChanged();
                    // The tab strip is bound only after notifyDataSetChanged, so it reads the
                    // final page count and titles.
                    mTablayout.setViewPager(mViewpager);
                });
            }
    }

    @Override
    public void loadError(String e) {

    }



}
