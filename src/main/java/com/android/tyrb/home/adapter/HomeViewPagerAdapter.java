package com.android.tyrb.home.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目页ViewPager适配器，每个栏目一个Fragment和一个标题
 */
public class HomeViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private FragmentManager mFragmentManager;

    public HomeViewPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
    }

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    /**
     * 修改某个tab的标题，调用方随后刷新tab栏
     */
    public void setTitleText(int position, String title) {
        mTitles.set(position, title);
    }

    /**
     * Callers keep page fragments and hand them to each new adapter. A kept page added again gets back
     * its view's saved state, whose pager names pages of the FragmentManager that went with its removal:
     * pages are restored only while the FragmentManager holds them.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (!mFragmentManager.getFragments().isEmpty()) {
            super.restoreState(state, loader);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
