/*
 * Shows the settings screen: the activity provides a toolbar with a back icon and a title. During
 * initView it adds one SettingFragment to the framelayout container of the shared activity_special
 * layout.
 */
package com.android.tyrb.usercenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.android.tyrb.R;
import com.android.tyrb.base.BaseActivity;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_special;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // An existing fragment, such as one the FragmentManager restored after recreation, is
        // reused instead of adding another on top.
        SettingFragment mFragment = (SettingFragment) fm.findFragmentById(R.id.framelayout);
        if (mFragment == null) {
            // The bundle carries no entries; it is created only to be handed to newInstance.
            Bundle bundle = new Bundle();

            mFragment = SettingFragment.newInstance(bundle);
            fm.beginTransaction().add(R.id.framelayout, mFragment).commit();
        }
    }

    @Override
    protected boolean showToolBar() {                                   //是否显示toolbar
        return true;
    }

    @Override
    protected String initTitle() {                                      //toolbar的标题
        return "设置";
    }

    @Override
    protected void initNet() {

    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
    }

    @Override
    protected boolean showBackIcon() {                                  //是否显示返回键
        return true;
    }
}
