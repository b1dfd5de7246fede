/*
 * Shows keyword search results within one column. The activity is opened with the keyword and the
 * column ID as intent extras. The keyword becomes the toolbar title, and both values are passed on
 * in a Bundle to a SearchKeyWordFragment placed in the framelayout container.
 */
package com.android.tyrb.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.android.tyrb.R;
import com.android.tyrb.base.BaseActivity;

/**
 * 网页 search://cid=&keyword= 打开的栏目内关键字搜索结果
 */
public class SearchKeyWordActivity extends BaseActivity {

    private String mKeyword;
    private int mColumnId;

    @Override
    protected int getLayout() {
        return R.layout.activity_special;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return mKeyword;
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mKeyword = intent.getStringExtra("intent_keyword");
        // A missing column ID becomes 0.
        mColumnId = intent.getIntExtra("intent_src_column_id", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        SearchKeyWordFragment mFragment = (SearchKeyWordFragment) fm.findFragmentById(R.id.framelayout);
        // 恢复重建时Fragment已在，不再重复添加
        if (mFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("intent_keyword", mKeyword);
            bundle.putInt("intent_src_column_id", mColumnId);
            mFragment = SearchKeyWordFragment.newInstance(bundle);
            // commit is asynchronous, so the fragment is attached after this method returns.
            fm.beginTransaction().add(R.id.framelayout, mFragment).commit();
        }
    }
}
