/*
 * Fragment that shows a media account's name and description, filled in by a caller through
 * setViewContent. initView caches the text views. Before initView runs, setViewContent has no
 * effect.
 */
package com.android.tyrb.workenum.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.tyrb.R;
import com.android.tyrb.base.BaseFragment;

public class WorkerNumSummaryFragment extends BaseFragment {
    private TextView mMediaName;
    private TextView mDescription;
    private TextView mAddFollow;

    /**
     * Arguments are attached only when a bundle is given.
     */
    public static WorkerNumSummaryFragment newInstance(Bundle bundle) {
        WorkerNumSummaryFragment fragment = new WorkerNumSummaryFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }


    @Override
    protected void initNet() {

    }

    @Override
    protected void initView(View mLayout) {
        mMediaName = mLayout.findViewById(R.id.text_name);
        mDescription = mLayout.findViewById(R.id.text_description);
        mAddFollow = mLayout.findViewById(R.id.follow);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_workernum_summary;
    }

    @Override
    protected void initData() {

    }

    /**
     * Leaves a field unchanged when its new text is empty.
     */
    public void setViewContent(String name,String description){
        if (mMediaName!=null&&!TextUtils.isEmpty(name)){
            mMediaName.setText(name);
        }
        if (mDescription!=null&&!TextUtils.isEmpty(description)){
            mDescription.setText(description);
        }
    }
}
