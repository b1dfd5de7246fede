/*
 * Shows a title and a summary text that the host supplies through setContent, which may run before
 * or after the views exist. The values are kept in fields, written to the views at once if they
 * are bound, and written again in initData.
 */
package vellavio.android.com.live.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import vellavio.android.com.live.R;
import vellavio.android.com.live.base.LivebaseFragment;
import vellavio.android.com.live.bean.LiveRoomMessageBean;
import vellavio.android.com.live.present.LivePresent;

/**
 * 介绍
 */
public class LiveSummaryFragment extends LivebaseFragment implements LivePresent.LoadListener<LiveRoomMessageBean> {

    private String title;
    private TextView mTitle;
    private TextView mContenttext;
    private String content;

    /**
     * The bundle is empty; nothing is passed through arguments.
     */
    public static LiveSummaryFragment newInstance() {
        Bundle bundle = new Bundle();
        LiveSummaryFragment liveRoomFragment = new LiveSummaryFragment();
        liveRoomFragment.setArguments(bundle);
        return liveRoomFragment;
    }

    @Override
    protected void getArgument(Bundle bundle) {
    }

    @Override
    protected void initNet() {

    }


    @Override
    protected void initView(View view) {
        mTitle = view.findViewById(R.id.tv_title);
        mContenttext = view.findViewById(R.id.content_Summary);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_summary;
    }

    @Override
    protected void initData() {
        // Applies values that setContent stored before the views were found.
        mTitle.setText(title);
        mContenttext.setText(content);
    }

    @Override
    public void loadMore(LiveRoomMessageBean livebean) {

    }

    @Override
    public void loadData(LiveRoomMessageBean livebean) {

    }

    @Override
    public void loadError(String e) {

    }

    /**
     * A null or empty argument is only logged and leaves that field and view unchanged, e.g.
     * setContent("", "text") updates only the summary.
     */
    public void setContent(String title, String content) {

        if (TextUtils.isEmpty(title)) {
            Log.e("123", "title内容为null");
        } else {
            this.title = title;
            // Before initView runs, the view is null, so only the field is set and initData shows
            // it later.
            if (mTitle != null) {
                mTitle.setText(title);
            }
        }

        if (TextUtils.isEmpty(content)) {
            Log.e("123", "简介内容为null");
        } else {
            this.content = content;
            if (mContenttext != null){
                mContenttext.setText(content);
            }
        }
    }
}
