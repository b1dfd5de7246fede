/*
 * Hosts a WebViewFragment in the framelayout container that opens the user's publish page, under a
 * toolbar with a back icon and a fixed my-publish title. The page address is the result of
 * getWebUrl with /myPublish.html appended, handed to the fragment under the intent_url key.
 */
package com.android.tyrb.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.android.tyrb.R;
import com.android.tyrb.base.BaseActivity;
import com.android.tyrb.web.WebViewFragment;

public class MyCreatArticlesActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_special;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        WebViewFragment mFragment = (WebViewFragment) fm.findFragmentById(R.id.framelayout);

        // Skips creation when a restored fragment already fills the container, so the page is not
        // added twice after recreation.
        if (mFragment == null) {
            Bundle bundle = new Bundle();
            // The path is joined to the base string directly, with no separator added.
            bundle.putString("intent_url", getWebUrl() + "/myPublish.html");
            mFragment = WebViewFragment.newInstance(bundle);
            fm.beginTransaction().add(R.id.framelayout, mFragment).commit();
        }


    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "我的发布";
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
     * Left empty because the web fragment loads its own page.
     */
    @Override
    protected void initNet() {

    }
}
