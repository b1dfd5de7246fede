/*
 * Shows the detail screen for one media account: a header with avatar, name, short description and
 * follow button, over two tabs that both get media_id. The tabs are HotMediaFragment for articles
 * and WorkerNumSummaryFragment for the summary. initView builds the tabs, initNet fetches the
 * details, and loadData fills the header and pushes the name and full description to the summary
 * tab. Follow and unfollow success calls initNet again and posts ReLoadMysubscribe and
 * NotifyWebViewJsLoginSuccess. Any ReLoadMysubscribe event also makes this activity fetch its
 * details again.
 */
package com.android.tyrb.workenum.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.R;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.workenum.adapter.WorkerViewPagerAdapter;
import com.android.tyrb.workenum.bean.MediaDetailBean;
import com.android.tyrb.workenum.bean.WorkerNumBaseBean;
import com.android.tyrb.workenum.present.WorkerNumPresent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.BindEventBus;
import vellavio.android.com.depends.utils.Loger;
import vellavio.android.com.live.base.LiveBaseActivity;

@BindEventBus
public class MediaDetailsActivity extends LiveBaseActivity implements WorkerNumPresent.LoadListener<MediaDetailBean>,
        WorkerNumPresent.AddFollowMediaListener<WorkerNumBaseBean>,
        WorkerNumPresent.UnSubscribeListener<WorkerNumBaseBean> {
    private int media_id;
    private ImageView mImageView;
    private TextView mFollow;
    private ViewPager mViewPgaer;
    private TabLayout mTabLayout;
    private TextView mMediaName;
    private TextView mMediaDescription;
    private ImageView mImageback;
    private WorkerViewPagerAdapter workerViewPagerAdapter;
    /**
     * Taken from the latest details response: 1 shows the button as followed. On click, 0
     * subscribes and any other value unsubscribes.
     */
    private int isSubscribed;
    /**
     * Kept so loadData can push the name and description into the summary tab.
     */
    private WorkerNumSummaryFragment workerNumSummaryFragment;

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        // Defaults to -1 when the intent has no media_id.
        media_id = intent.getIntExtra("media_id", -1);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_workernum_details;
    }

    @Override
    public void initView() {
        mImageback = findViewById(R.id.img_left_navagation_back);
        mImageback.setImageDrawable(getResources().getDrawable(R.drawable.ic_title_return_black));
        mImageback.setOnClickListener(v -> finish());
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPgaer = findViewById(R.id.viewpager);
        mImageView = findViewById(R.id.image);
        mMediaName = findViewById(R.id.text_name);
        mMediaDescription = findViewById(R.id.text_description);
        mFollow = findViewById(R.id.follow);
        mFollow.setOnClickListener(v -> {
            if (getAccountInfo() == null) {
                ActivityUtils.routeLoginActivity(this);
            } else {
                if (isSubscribed == 0) {
                    // Position -1 is passed because the header button is not a list row.
                    WorkerNumPresent.newInstance().subWeMedia(media_id, mUid, mUserdesign, this, -1);
                } else {
                    WorkerNumPresent.newInstance().unSubWeMedia(media_id, mUid, mUserdesign, -1, this);
                }
            }
        });
        // One bundle is shared by both tabs, and HotMediaFragment reads media_id from it in
        // getBundle. With this activity as its host, that fragment sends media_id as the first
        // argument of getMediaNewsList.
        Bundle bundle = new Bundle();
        bundle.putInt("tag", 3);
        bundle.putInt("media_id", media_id);

        workerViewPagerAdapter = new WorkerViewPagerAdapter(getSupportFragmentManager());
        workerViewPagerAdapter.addFragment(HotMediaFragment.newInstance(bundle), "文章");
        workerNumSummaryFragment = WorkerNumSummaryFragment.newInstance(bundle);
        workerViewPagerAdapter.addFragment(workerNumSummaryFragment, "简介");
        mViewPgaer.setAdapter(workerViewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPgaer);
    }

    @Override
    public void initNet() {
        super.getAccountInfo();
        WorkerNumPresent.newInstance().getMediaDetails(media_id, mUid, mUserdesign, this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData(MediaDetailBean bean) {
        MediaDetailBean.MediaBean media = bean.getMedia();
        String mediaName = media.getMediaName();
        String description = media.getDescription();
        media.getFansCount();
        String mediaFace = media.getMediaFace();
        String shortDescription = media.getShortDescription();
        isSubscribed = media.getIsSubscribed();
        // Values are read from the bean first, and views are only touched on the UI thread. The
        // isDestroyed check skips the update when the activity has been destroyed before the
        // response arrives.
        runOnUiThread(() -> {
            if (isDestroyed()) {
                return;
            }
            setAddFollow(isSubscribed == 1);
            mMediaName.setText(mediaName);
            // The header shows the short description, while the full description goes to the
            // summary tab.
            mMediaDescription.setText(shortDescription);
            Glide.with(this)
                    .load(mediaFace)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.me_icon_head)
                    .into(mImageView);
            workerNumSummaryFragment.setViewContent(mediaName, description);
        });
    }

    @Override
    public void loadError(String e) {

    }

    /**
     * Changes selection state, label and color together, so the button always matches the boolean
     * it is given.
     */
    private void setAddFollow(boolean addFollow) {
        if (addFollow) {
            mFollow.setSelected(true);
            mFollow.setText("已关注");
            mFollow.setTextColor(getResources().getColor(R.color.text_color_bbbb));
        } else {
            mFollow.setSelected(false);
            mFollow.setText("关注");
            mFollow.setTextColor(getResources().getColor(R.color.red));
        }
    }

    @Override
    public void addFollowMediaSuccess(WorkerNumBaseBean bean, int position) {
        // Fetches the details again so that isSubscribed and the button reflect the new state.
        // This activity's reLoadList also receives the posted ReLoadMysubscribe and calls initNet
        // once more.
        initNet();
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
        EventBus.getDefault().post(new MessageEvent.NotifyWebViewJsLoginSuccess());
    }

    @Override
    public void addFollowMediaFail(String e, int position) {
    }

    @Override
    public void unSubscribeSuccess(WorkerNumBaseBean bean, int position) {
        initNet();
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
        EventBus.getDefault().post(new MessageEvent.NotifyWebViewJsLoginSuccess());
    }

    @Override
    public void unSubscribeFail(String e, int position) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadList(MessageEvent.ReLoadMysubscribe bean) {
        Loger.e("123", "收到更新界面的消息--------------");
        initNet();
    }
}
