/*
 * Hosts the subscription list in a screen with a toolbar, back icon and title. initView looks for
 * a MySubScribeFragment in the frame container and adds a new one only when none is found. A
 * fragment restored after recreation is therefore reused instead of being added twice. initNet is
 * empty because the fragment loads its own data.
 */
package com.android.tyrb.usercenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.android.tyrb.R;
import com.android.tyrb.base.BaseActivity;

public class MySubScribeActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_special;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        MySubScribeFragment mFragment = (MySubScribeFragment) fm.findFragmentById(R.id.framelayout);
        if (mFragment == null) {
            Bundle bundle = new Bundle();
            mFragment = MySubScribeFragment.newInstance(bundle);
            fm.beginTransaction().add(R.id.framelayout, mFragment).commit();//最后提交Fragment管理器使其保存上面的更改。
        }
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "我的订阅";
    }

    @Override
    protected void initNet() {

    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }
}
