/*
 * Serves the detail-page ViewPager from two parallel lists: page i shows fragments.get(i) under
 * the title titles.get(i). The page count comes from fragments alone.
 */
package vellavio.android.com.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 直播详情页的ViewPager：直播间、聊天室、简介
 */
public class LiveDetailsAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;

    public LiveDetailsAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments, or the title lookup for a later page
        // throws IndexOutOfBoundsException.
        return titles.get(position);
    }
}
