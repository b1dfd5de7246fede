package com.android.tyrb.workenum.adapter;

import android.support.v4.app.FragmentManager;

import com.android.tyrb.home.adapter.HomeViewPagerAdapter;

/**
 * 工作号分类页ViewPager适配器
 */
public class WorkerViewPagerAdapter extends HomeViewPagerAdapter {

    public WorkerViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
