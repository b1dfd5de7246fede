/*
 * Fragment stub that only reports layout ID 0 to its base class.
 */
package com.android.tyrb.enironment.view;

import com.android.tyrb.base.BaseFragment;

public class EnironmentNumFragment extends BaseFragment{
    @Override
    public int getLayoutID() {
        return 0;
    }
}
