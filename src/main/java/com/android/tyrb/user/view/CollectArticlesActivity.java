/*
 * Hosts a CollectArticlesFragment in the framelayout container, under a toolbar with a back icon
 * and a fixed favorites title. initView first looks for a fragment already in the container, so a
 * recreated activity reuses the restored one instead of stacking a second copy.
 */
package com.android.tyrb.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.android.tyrb.R;
import com.android.tyrb.base.BaseActivity;

public class CollectArticlesActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_special;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        CollectArticlesFragment mCollectArticlesFragment = (CollectArticlesFragment) fm.findFragmentById(R.id.framelayout);

        // Adds a fragment only when none was restored; it gets an empty argument bundle.
        if (mCollectArticlesFragment == null) {
            Bundle bundle = new Bundle();
            mCollectArticlesFragment = CollectArticlesFragment.newInstance(bundle);
            fm.beginTransaction().add(R.id.framelayout, mCollectArticlesFragment).commit();
        }
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "我的收藏";
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }

    /**
     * Left empty because the hosted fragment makes its own requests in its initNet.
     */
    @Override
    protected void initNet() {

    }
}
