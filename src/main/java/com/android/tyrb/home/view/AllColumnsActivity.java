/*
 * Hosts an AllColumnFragment in the frame layout and forwards to it the column id this activity
 * was started with.
 */
package com.android.tyrb.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.android.tyrb.R;
import com.android.tyrb.base.BaseActivity;

/**
 * des ：专栏详情页
 */

public class AllColumnsActivity extends BaseActivity {
    private int mCid;

    @Override
    protected int getLayout() {
        return R.layout.activity_special;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Defaults to 0 when the extra is absent.
        mCid = intent.getIntExtra("intent_columns_id", 0);
    }

    @Override
    protected void initView(Bundle mSavedInstanceState) {
        super.initView(mSavedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // Reuses a fragment the manager already holds in the frame, so a recreated activity does
        // not stack a second copy.
        AllColumnFragment mFragment = (AllColumnFragment) fm.findFragmentById(R.id.framelayout);
        if (null == mFragment) {
            Bundle bundle = new Bundle();
            // Stored under the key the fragment reads with getInt. The int is boxed to an Integer
            // here.
            bundle.putSerializable("intent_columns_id", mCid);
            mFragment = AllColumnFragment.newInstance(bundle);
            fm.beginTransaction().add(R.id.framelayout, mFragment).commit();
        }

    }
}
