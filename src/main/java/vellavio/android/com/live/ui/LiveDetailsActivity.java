/*
 * Shows one live broadcast, chosen by the LIVE_ID extra, in one of two modes set by the
 * forecast_page extra. In forecast mode it shows a cover, the start time and a reserve toggle,
 * which is saved locally as a comma-separated list of ids. In the other mode an Aliyun player
 * plays the live RTMP stream or the m3u8 replay. initView builds the mode's views, then the shared
 * tabs and inputs, then starts LivePresent, whose loadData callback fills the page and sets the
 * URL and title that orientation handling and sharing read later. Comments and likes also go
 * through LivePresent, and their results come back through listener callbacks.
 */
package vellavio.android.com.live.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kd.easybarrage.Barrage;
import com.kd.easybarrage.BarrageView;

import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.cache.ACache;
import vellavio.android.com.depends.share.ShareInfoBean;
import vellavio.android.com.depends.share.UmengShareUtils;
import vellavio.android.com.depends.utils.DateUtils;
import vellavio.android.com.depends.utils.Loger;
import vellavio.android.com.depends.utils.ToastUtils;
import vellavio.android.com.live.R;
import vellavio.android.com.live.adapter.LiveDetailsAdapter;
import vellavio.android.com.live.base.LiveBaseActivity;
import vellavio.android.com.live.bean.ChatRoomMessagebean;
import vellavio.android.com.live.bean.ClickCountBean;
import vellavio.android.com.live.bean.ClickZanReturnBean;
import vellavio.android.com.live.bean.CommentBean;
import vellavio.android.com.live.bean.LiveTopicBean;
import vellavio.android.com.live.player_aliba.AliyunScreenMode;
import vellavio.android.com.live.player_aliba.AliyunVodPlayerView;
import vellavio.android.com.live.player_aliba.constants.PlayParameter;
import vellavio.android.com.live.player_aliba.utils.ScreenUtils;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;
import vellavio.android.com.live.player_aliba.view.control.ControlView;
import vellavio.android.com.live.present.LivePresent;

/**
 * Implements the presenter callbacks for loading the topic and posting comments, the player
 * listeners (all with empty bodies here), and the control-view callbacks for the more button and
 * danmu.
 */
public class LiveDetailsActivity extends LiveBaseActivity implements LivePresent.LoadListener<LiveTopicBean>, IAliyunVodPlayer.OnPreparedListener, IAliyunVodPlayer.OnFirstFrameStartListener, IAliyunVodPlayer.OnErrorListener, IAliyunVodPlayer.OnCompletionListener, IAliyunVodPlayer.OnSeekCompleteListener, IAliyunVodPlayer.OnStoppedListener, IAliyunVodPlayer.OnChangeQualityListener, AliyunVodPlayerView.OnOrientationChangeListener, LivePresent.CommentRuturnListener, ControlView.OnShowMoreClickListener, ControlView.OnDanMuClickListener {
    private static final int ID = 14;
    /**
     * Read in getIntentData, used to set the first label of the reserve button, and flipped on
     * every click of that button.
     */
    private boolean isYuyue = false;//本地记录的直播预约状态，根据直播id记录
    private TabLayout mTabLayout;
    private ViewPager mViewpager;
    /**
     * tablist and tabIDlist are parallel lists built from the same resource array: a tab's title
     * and its id share an index.
     */
    private ArrayList<String> tablist;
    private ArrayList<String> tabIDlist;
    /**
     * Holds the live room, chat room and summary fragments in that order. changeComment reads
     * index 1 and a forecast page selects index 2. The list stays empty when LIVE_ID is 0.
     */
    private ArrayList<Fragment> fragments;
    private LiveDetailsAdapter liveDetailsAdapter;
    private String[] stringArray;
    private boolean isLive;//判断传过来的状态，如果是正在直播就直接拿直播的流，否则拿回看的流
    private int liveID;//直播的id
    private AliyunVodPlayerView mAliyunVodPlayerView;
    private ImageView mSortImage;
    private LinearLayout mLine;
    private EditText mEditComment;
    private Button mButtonSend;
    private LivePresent livePresent;
    private HeartLayout mHeartLayout;//点赞动画
    private ImageView mClickZan;//点赞

    private TextView mZanCount;

    private LiveRoomFragment liveRoomFragment;
    private ChatRoomFragment chatRoomFragment;
    private LiveSummaryFragment liveSummaryFragment;


    private ImageView mNoUrlImage;
    private RelativeLayout mNoUrlRelative;
    private RelativeLayout mForecastContent;//预告的显示

    private BarrageView mDanMuView;//弹幕
    /**
     * Stream address picked in loadData. While it is null or empty, orientation requests are
     * ignored and the no-url cover is shown instead of the player.
     */
    private String URL;

    private TextView mTimeText;
    private ImageView mContentImageView;
    private TextView mYuyueText;

    /**
     * Static, so it is shared by every instance of this activity and keeps its value after one is
     * closed. It is flipped by the sort icon and then passed to LiveRoomFragment.sort.
     */
    public static Boolean SORT_BOOBEAN = false;


    private ImageView mBack;
    private ImageView mShareImage;
    public boolean isForeCastPage;


    /**
     * 前面所有点击事件统计上传
     */
    LivePresent.ClickZanReturnListener clickZanReturnBean = new LivePresent.ClickZanReturnListener() {
        @Override
        public void clickZanSuccess(ClickZanReturnBean clickZanReturnBean) {
            // The count from the server replaces the number on screen; it is not added to it.
            int praiseCount = clickZanReturnBean.getPraiseCount();
            runOnUiThread(() -> mZanCount.setText(String.valueOf(praiseCount)));
        }

        @Override
        public void onEventstatisticsSuccess(ClickZanReturnBean clickZanReturnBean) {
            Loger.e("123", "直播页面点击事件统计成功");
        }

        @Override
        public void clickZanFail(String s) {
            runOnUiThread(() -> ToastUtils.showShort(getContext(), s));
        }
    };
    /**
     * Set by loadData. It is used for the summary fragment and in showMore, which does not share
     * until it is non-empty.
     */
    private String title;


    @Override
    public void getIntentData() {
        // Missing extras fall back to defaults: no is_live means the replay stream is used, and a
        // LIVE_ID of 0 means no fragments are created.
        isLive = getIntent().getBooleanExtra("is_live", false);
        liveID = getIntent().getIntExtra("LIVE_ID", 0);
        isForeCastPage = getIntent().getBooleanExtra("forecast_page", false);

        SharedPreferencesUtil.newInstance(this, "live_yuyue_file_name");
        String yuyue = SharedPreferencesUtil.getString("live_yuyue_key", "");
        // Both the stored list and the id are wrapped in commas so only whole entries match. With
        // stored "3,14,7", id 14 gives ",3,14,7," containing ",14,", which matches, but id 4 does
        // not match inside 14.
        if (("," + yuyue + ",").contains("," + liveID + ",")) {
            isYuyue = true;
        } else {
            isYuyue = false;
        }

    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_livedetails;
    }

    @Override
    public void initView() {

        // The mode picks which views are looked up. The views of the other mode stay null, which
        // is why later code checks the player, the danmu view and the no-url views for null.
        if (isForeCastPage) {
            initForeCastView();
        } else {
            initLiveView();
        }

        // Order matters: initPublickView creates liveDetailsAdapter and the fragments, initNet
        // creates livePresent, and initViewData attaches listeners that use both.
        initPublickView();

        initNet();

        initViewData();

    }

    /**
     * 初始化预约页面
     */
    private void initForeCastView() {

        // The overlay field is declared near the end of the class and is shown only in forecast
        // mode.
        mZhezhao = findViewById(R.id.iv_zhezhao);
        mContentImageView = findViewById(R.id.content_imageview);
        mForecastContent = findViewById(R.id.forecast_relative);
        mTimeText = findViewById(R.id.tv_time);
        mYuyueText = findViewById(R.id.tv_yuyue);

        ImageView mNoUrlBack = findViewById(R.id.no_url_back);
        mNoUrlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first label and background come from the reservation state loaded in getIntentData.
        if (isYuyue) {
            mYuyueText.setText(getResources().getString(R.string.isyuyue));
            mYuyueText.setBackgroundResource(R.drawable.bg_yuyue_1);
        } else {
            mYuyueText.setText(getResources().getString(R.string.yuyue));
            mYuyueText.setBackgroundResource(R.drawable.bg_yuyue);
        }

        mYuyueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label changes at once, then the id list is saved, and only then is the flag
                // flipped, so the branch tests the state from before the click.
                if (isYuyue) {
                    mYuyueText.setBackgroundResource(R.drawable.bg_yuyue);
                    mYuyueText.setText(getResources().getString(R.string.yuyue));
                    cancleYuyue(liveID);
                } else {
                    mYuyueText.setBackgroundResource(R.drawable.bg_yuyue_1);
                    mYuyueText.setText(getResources().getString(R.string.isyuyue));
                    clickYuyue(liveID);
                }
                isYuyue = !isYuyue;
            }
        });
        mContentImageView.setVisibility(View.VISIBLE);
        mForecastContent.setVisibility(View.VISIBLE);
        mZhezhao.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化直播页面
     */
    private void initLiveView() {
        // These are looked up only in player mode. In forecast mode they stay null.
        mAliyunVodPlayerView = findViewById(R.id.aliplayerview);
        mDanMuView = findViewById(R.id.bv_danmu);

        ImageView mNoUrlBack = findViewById(R.id.no_url_back);
        mNoUrlImage = findViewById(R.id.no_url_image);
        mNoUrlRelative = findViewById(R.id.no_url_relative);
        mNoUrlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initAliyunPlayerView();
    }

    /**
     * 进行初始化公共的view
     */
    private void initPublickView() {
        mBack = findViewById(R.id.iv_back);
        // Hidden here. Leaving the page goes through the no-url back button or the system back
        // key.
        mBack.setVisibility(View.GONE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mShareImage = findViewById(R.id.share_image);
        mShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMore();
            }
        });


        mTabLayout = findViewById(R.id.tab_view);
        mSortImage = findViewById(R.id.sort_image);
        mViewpager = findViewById(R.id.viewpager);
        mLine = findViewById(R.id.line);
        mEditComment = findViewById(R.id.edit_comment);
        mButtonSend = findViewById(R.id.button_send);
        mHeartLayout = findViewById(R.id.click_heartLayout);
        mClickZan = findViewById(R.id.click_zan);
        mZanCount = findViewById(R.id.tv_count);
        mZanCount.setText(String.valueOf(0));
        // Each array entry must have the form title,id. An entry without a comma makes split[1]
        // throw.
        stringArray = getResources().getStringArray(R.array.live_fragment_info);

        tablist = new ArrayList<String>();
        tabIDlist = new ArrayList<String>();

        for (String s : stringArray) {
            String[] split = s.split(",");
            String titleName = split[0];
            String titleID = split[1];
            tablist.add(titleName);
            tabIDlist.add(titleID);
        }

        // Tabs are added by hand here, and setupWithViewPager in initViewData builds them again
        // from the adapter.
        for (int i = 0; i < tablist.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tablist.get(i)));
        }

        fragments = new ArrayList<>();
        // With no valid id, the adapter gets the tab titles but an empty fragment list.
        if (liveID != 0) {
            liveRoomFragment = LiveRoomFragment.newInstance(liveID);
            chatRoomFragment = ChatRoomFragment.newInstance(liveID);
            liveSummaryFragment = LiveSummaryFragment.newInstance();
            fragments.add(liveRoomFragment);
            fragments.add(chatRoomFragment);
            fragments.add(liveSummaryFragment);
        }
        liveDetailsAdapter = new LiveDetailsAdapter(getSupportFragmentManager(), tablist, fragments);

        mEditComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is visible only while the input has text, so clearing the input
                // after a post hides it again.
                if (TextUtils.isEmpty(s.toString())) {
                    mButtonSend.setVisibility(View.INVISIBLE);
                } else {
                    mButtonSend.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void initNet() {
        //进行网络的初始化
        livePresent = new LivePresent(this);
        // Runs asynchronously. The result comes back through loadData or loadError.
        livePresent.getLiveTopic(liveID);


        // Uses the same call as the like button, but with count and event type 0, and reports
        // through the same listener as the likes.
        ClickCountBean clickCountBean = new ClickCountBean();
        clickCountBean.setCount(0);
        clickCountBean.setEventType(0);
        clickCountBean.setId(liveID);
        livePresent.takeParkInOrClickZan(clickCountBean, clickZanReturnBean);

    }

    @Override
    public void initData() {

    }

    /**
     * 处理view上的数据和交互事件
     */
    private void initViewData() {

        mSortImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is set from the old value, then the flag is flipped, and the new value
                // is sent to the live room fragment.
                if (SORT_BOOBEAN) {
                    mSortImage.setImageResource(R.drawable.icon_zhengxu);
                } else {
                    mSortImage.setImageResource(R.drawable.icon_daoxu);
                }
                SORT_BOOBEAN = !SORT_BOOBEAN;
                liveRoomFragment.sort(SORT_BOOBEAN);
            }
        });

        mButtonSend.setOnClickListener(v -> {
            // With no cached login, the send button opens the app's login screen, found by class
            // name at runtime since this module does not import the app. If that class is missing,
            // only a log line results.
            if (getAccountInfo() == null) {
                try {
                    Class clz = Class.forName("com.android.tyrb.home.view.LoginActivity");
                    startActivity(new Intent(LiveDetailsActivity.this, clz));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    Log.d("error", e.toString());
                }
            } else {
                //进行发送评论
                String s = mEditComment.getText().toString();
                // Still checked here even though the text watcher hides the button for empty
                // input.
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    CommentBean commentBean = new CommentBean();
                    commentBean.setContent(s);
                    commentBean.setLiveID(liveID);
                    // getAccountInfo reads and parses the cached login again on each of these
                    // three calls.
                    commentBean.setUserID(getAccountInfo().getUid());
                    commentBean.setUserImg(getAccountInfo().getFaceUrl());
                    commentBean.setUserName(getAccountInfo().getNickName());

                    // The outcome arrives through changeComment or postCommmentFail.
                    livePresent.postLiveCommentData(commentBean, LiveDetailsActivity.this);

                    // Clearing the text also hides the send button through the text watcher.
                    mEditComment.getText().clear();
                    hideSoftInputWindow();

                }
            }
        });

        mClickZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The heart animation plays at once. The server's new count only shows when
                // clickZanSuccess is called.
                mHeartLayout.addFavor();
                ClickCountBean clickCountBean = new ClickCountBean();
                clickCountBean.setCount(1);
                clickCountBean.setEventType(1);
                clickCountBean.setId(liveID);
                livePresent.takeParkInOrClickZan(clickCountBean, clickZanReturnBean);
                Log.e("123", "点赞======liveid=" + liveID);
            }
        });


        // Attaching the adapter and linking the tabs to the pager makes tab selection and page
        // swipes follow each other.
        mViewpager.setAdapter(liveDetailsAdapter);
        mTabLayout.setupWithViewPager(mViewpager);
        mTabLayout.setTabsFromPagerAdapter(liveDetailsAdapter);
    }

    public Context getContext() {
        return this;
    }


    @Override
    public void loadMore(LiveTopicBean livebean) {

    }

    /**
     * 直播数据展示
     *
     * @param livebean
     */
    @Override
    public void loadData(LiveTopicBean livebean) {

        String imageUrl = livebean.getImageUrl();
        // The stream is chosen from two inputs. A live status of 1 with the is_live extra set
        // gives the RTMP URL; any other combination gives the m3u8 replay URL, which may be empty.
        int liveStatus = livebean.getLiveStatus();
        title = livebean.getTitle();
        String description = livebean.getDescription();

        /**
         * 正在直播取直播流，否则取回看流
         */
        if (isLive && liveStatus == 1) {
            URL = livebean.getRtmpUrl();
        } else {
            URL = livebean.getM3u8ReplayUrl();
        }

        // The activity may have been destroyed while the request was running. Without this check,
        // Glide and the views would be used after destruction.
        runOnUiThread(() -> {
            if (isDestroyed()) {
                return;
            }
            if (!isForeCastPage) {
                // No usable stream: the player is hidden and the cover image is loaded into the
                // no-url area instead.
                if (TextUtils.isEmpty(URL)) {
                    if (mAliyunVodPlayerView != null) {
                        mAliyunVodPlayerView.setVisibility(View.GONE);
                    }
                    mNoUrlRelative.setVisibility(View.VISIBLE);
                    mNoUrlImage.setVisibility(View.VISIBLE);
                    Glide.with(this).load(imageUrl).placeholder(R.drawable.image_bg_livefragment_placehold).into(mNoUrlImage);
                } else {
                    mNoUrlImage.setVisibility(View.GONE);
                    mNoUrlRelative.setVisibility(View.GONE);
                    if (mAliyunVodPlayerView != null) {
                        mAliyunVodPlayerView.setVisibility(View.VISIBLE);
                    }
                    // A non-empty URL is wrapped as a local source and given to the player
                    // together with the cover. Autoplay is off, so nothing starts playing here.
                    AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
                    asb.setSource(URL);
                    AliyunLocalSource mLocalSource = asb.build();
                    if (mAliyunVodPlayerView != null) {
                        mAliyunVodPlayerView.setLocalSource(mLocalSource);
                        mAliyunVodPlayerView.setCoverUri(imageUrl);
                    }
                }
            } else {
                /**
                 * 预告页面显示的时间
                 */
                String s = DateUtils.IsTime(livebean.getBeginTime());
                mTimeText.setText(s);
                Glide.with(this).load(imageUrl).placeholder(R.drawable.image_bg_livefragment_placehold).into(mContentImageView);
            }

            // Runs in both modes, so the summary tab and the like count always reflect the loaded
            // topic.
            liveSummaryFragment.setContent(title, description);
            mZanCount.setText(String.valueOf(livebean.getPraiseCount()));

        });


    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isForeCastPage) {
            // Runs on every onStart, so a forecast page always returns to the third tab, the
            // summary, when it becomes visible again.
            mTabLayout.getTabAt(2).select();
            mViewpager.setCurrentItem(2);
        }
    }

    @Override
    public void loadError(String e) {
        // Errors from loading the topic are shown as a short toast on the main thread.
        runOnUiThread(() -> ToastUtils.showShort(this, e));

    }


    /**
     * 播放器代码开始
     */

    private void initAliyunPlayerView() {
        mAliyunVodPlayerView.setKeepScreenOn(true);
        // Copies the current URL into a static parameter. At this point in initView, loadData has
        // not run yet.
        PlayParameter.PLAY_PARAM_URL = URL;

        String sdDir;
        sdDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        mAliyunVodPlayerView.setPlayingCache(false, sdDir, 60 * 60 * 1, 300L);
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);
        mAliyunVodPlayerView.setCirclePlay(false);
        // Playback does not start by itself. onRestart calls start when the user returns to the
        // page.
        mAliyunVodPlayerView.setAutoPlay(false);
        // This activity is registered for every player and control-view event it implements.
        mAliyunVodPlayerView.setOnPreparedListener(this);
        mAliyunVodPlayerView.setOnFirstFrameStartListener(this);
        mAliyunVodPlayerView.setOnErrorListener(this);
        mAliyunVodPlayerView.setOnCompletionListener(this);
        mAliyunVodPlayerView.setOnSeekCompleteListener(this);
        mAliyunVodPlayerView.setOnStoppedListener(this);
        mAliyunVodPlayerView.setOnChangeQualityListener(this);
        mAliyunVodPlayerView.setOrientationChangeListener(this);
        mAliyunVodPlayerView.setOnShowMoreClickListener(this);
        mAliyunVodPlayerView.setOnDanMuClickListener(this);//弹幕
    }


    @Override
    public void onPrepared() {
    }

    @Override
    public void onFirstFrameStart() {
    }

    @Override
    public void onError(int arg0, int arg1, String msg) {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onChangeQualitySuccess(String finalDefinition) {
    }

    @Override
    public void onChangeQualityFail(int code, String msg) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is null in forecast mode and after onDestroy, so each lifecycle call on it is
        // guarded.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onResume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The field is cleared after destroying the player, so later key and configuration
        // callbacks skip it.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;

        }
        if (mDanMuView != null) {
            mDanMuView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        //这个地方有可能是空
        super.onConfigurationChanged(newConfig);
        // Layout is only changed when a player exists and is visible. With the no-url cover shown,
        // rotation changes nothing.
        if (mAliyunVodPlayerView == null || mAliyunVodPlayerView.getVisibility() == View.INVISIBLE || mAliyunVodPlayerView.getVisibility() == View.GONE) {
            return;
        }
        updatePlayerViewMode();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are dropped until loadData has set a non-empty stream URL, so the
        // page cannot rotate when there is nothing to play.
        if (!TextUtils.isEmpty(URL)) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * 旋转屏幕的时候重新设置界面
     */
    private void updatePlayerViewMode() {
        if (mAliyunVodPlayerView != null) {
            // In portrait, the comment bar and hearts are shown again and the player is sized 16:9
            // to the screen width. For example, a width of 1080 gives a height of 1080 × 9 / 16 =
            // 607.5, which is stored as 607.
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                mLine.setVisibility(View.VISIBLE);
                mHeartLayout.setVisibility(View.VISIBLE);
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.VISIBLE);
                //设置view的布局，宽高
                FrameLayout.LayoutParams aliVcVideoViewLayoutParams = (FrameLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
                aliVcVideoViewLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;

            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mHeartLayout.setVisibility(View.GONE);
                mLine.setVisibility(View.GONE);
                //设置全屏
                if (!isStrangePhone()) {
                    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏导航栏，点击空白区域恢复
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); //防止点击屏幕，导航栏不隐藏
                }
                FrameLayout.LayoutParams aliVcVideoViewLayoutParams = (FrameLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                aliVcVideoViewLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            }
        }

    }

    @Override
    public void orientationChange(boolean from, AliyunScreenMode currentMode) {

    }


    /**
     * 特殊手机处理
     *
     * @return
     */
    protected boolean isStrangePhone() {
        // Matches a fixed list of device codes, ignoring case. Two of the codes match only when
        // the manufacturer also matches.
        boolean strangePhone = "mx5".equalsIgnoreCase(Build.DEVICE)
                || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE)
                || ("V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER));
        VcPlayerLog.e("lfj1115 ", " Build.Device = " + Build.DEVICE + " , isStrange = " + strangePhone);
        return strangePhone;
    }

    /**
     * 播放器代码结束
     */

    @Override
    public void changeComment(CommentBean commentBean, int noAudit) {
        runOnUiThread(() ->
        {
            // A value of 1 adds the returned comment directly to the chat list and switches to the
            // chat tab. Any other value only shows the success toast.
            if (noAudit == 1) {

                // Index 1 is the chat fragment, from the order the fragments were added in
                // initPublickView.
                ChatRoomFragment chatRoomFragment = (ChatRoomFragment) fragments.get(1);
                chatRoomFragment.updateAdapter(commentBean);
                mTabLayout.getTabAt(1).select();
                mViewpager.setCurrentItem(1);
            } else {
                ToastUtils.showShort(this, getResources().getString(R.string.commit_success));
            }
        });

    }


    @Override
    public void postCommmentFail(String s) {
        runOnUiThread(() -> ToastUtils.showShort(this, s));
    }

    /**
     * 收缩软键盘
     */
    public void hideSoftInputWindow() {
        InputMethodManager im = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        assert im != null;
        // Hides the keyboard using the window token of the view that currently has focus.
        im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public Account getAccountInfo() {
        // The login is cached as a string under the key login. A null or blank value gives a null
        // account, which the send button treats as not logged in.
        String account_str = ACache.get(DependsApplication.getInstance()).getAsString("login");
        Loger.e("123", getLocalClassName() + "-getAccountInfo-" + account_str);
        Account account = null;
        if (account_str != null && !account_str.trim().equals("")) {
            account = Account.objectFromData(account_str);
        } else {
            account = null;
        }
        return account;
    }

    /**
     * 发送直播开始的通知
     */
    public void initNotifycation() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String title = "通知标题";
        String content = "您订阅的直播已经开始";
        Intent intent = new Intent(this, LiveDetailsActivity.class);
        intent.putExtra("is_live", false);
        intent.putExtra("forecast_page", true);
        intent.putExtra("LIVE_ID", liveID);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_CANCEL_CURRENT means each call cancels the previous pending
        // intent and replaces it.
        PendingIntent pi = PendingIntent.getActivity(DependsApplication.getInstance(), 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // The second setDefaults call replaces the first, so sound and vibration defaults are both
        // in effect.
        @SuppressWarnings("deprecation")
        Notification.Builder builder = new Notification.Builder(DependsApplication.getInstance())
                .setContentTitle(title)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentText(content)
                .setAutoCancel(true)
                .setTicker("订阅消息")
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_SOUND)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setContentIntent(pi);
        builder.setPriority(Notification.PRIORITY_MAX);
        // Sets an empty vibration pattern on top of the default vibration chosen above.
        builder.setVibrate(new long[0]);
        // Lock-screen visibility and the full-screen intent are only set on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            boolean useFullScreen = false;
            builder.setFullScreenIntent(pi, useFullScreen);
        }
        // Notification id 1 is fixed, so each call replaces the previous notification.
        nm.notify(1, builder.build());
    }

    @Override
    public void showMore() {

        Log.e("123", "点击三个点了..........");
        // Sharing needs a cached app config, a non-zero liveID, a loaded title and a non-empty web
        // URL. Otherwise the click does nothing. With web URL W and id 14, the shared link is
        // W/live.html?id=14.
        String cache = ACache.get(DependsApplication.getInstance()).getAsString("cache_config");
        if (!TextUtils.isEmpty(cache)) {
            AppConfig appConfig = new Gson().fromJson(cache, AppConfig.class);
            UmengShareUtils.getInstance().setPlatform(null);
            if (liveID != 0 && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(appConfig.getWebUrl())) {
                String shareUrl = appConfig.getWebUrl() + "/live.html?id=" + liveID;
                ShareInfoBean shareInfoBean = new ShareInfoBean();
                shareInfoBean.articleTitle = title;
                shareInfoBean.url = shareUrl;
                shareInfoBean.articleID = liveID + "";
                UmengShareUtils.getInstance().shareTo(this, shareInfoBean);
            }
        }

    }

    @Override
    public void openDanMu() {
        Log.e("123", "打开弹幕..........");
        openDanmuView();
    }

    @Override
    public void closeDanmu() {
        Log.e("123", "关闭弹幕..........");
        closeDanmuView();
    }

    /**
     * 添加弹幕
     */
    public void addDanmu(List<ChatRoomMessagebean.ListBean> listBeans) {
        // Adds one barrage per message, using the message content as its text, in list order.
        for (int i = 0; i < listBeans.size(); i++) {
            mDanMuView.addBarrage(new Barrage(listBeans.get(i).getContent()));
        }
    }


    /**
     * 打开聊天室弹幕，并且将正在热聊的添加到里面去
     */
    private void openDanmuView() {
        // The danmu view is shown before the chat fragment is asked to add its current items.
        mDanMuView.setVisibility(View.VISIBLE);
        if (chatRoomFragment != null) {
            chatRoomFragment.addDanMuItem();
        }
    }

    /**
     * 关闭弹幕，不展示
     */
    private void closeDanmuView() {
        mDanMuView.setVisibility(View.GONE);
    }

    /**
     * Cover overlay shown only in forecast mode.
     */
    private ImageView mZhezhao;


    /**
     * 取消预约，从本地记录的id列表中移除
     */
    public void cancleYuyue(int id) {
        SharedPreferencesUtil.newInstance(this, "live_yuyue_file_name");
        String yuyue = SharedPreferencesUtil.getString("live_yuyue_key", "");
        if (("," + yuyue + ",").contains("," + id + ",")) {

            int i = ("," + yuyue + ",").indexOf("," + id + ",");

            if (i == 0) {
                if (yuyue.equalsIgnoreCase(id + "")) {
                    yuyue = yuyue.replace(id + "", "");
                } else {
                    yuyue = yuyue.substring((id + ",").length());
                }
            } else {
                yuyue = yuyue.substring(0, i - 1) + yuyue.substring(i - 1 + ("," + id).length());
            }

        }

        // Each read and write here is preceded by newInstance with the same file name.
        SharedPreferencesUtil.newInstance(this, "live_yuyue_file_name");
        SharedPreferencesUtil.saveString("live_yuyue_key", yuyue);

    }


    /**
     * 点击预约，将id追加到本地记录中
     */
    public void clickYuyue(int id) {
        SharedPreferencesUtil.newInstance(this, "live_yuyue_file_name");
        String yuyue = SharedPreferencesUtil.getString("live_yuyue_key", "");

        if (TextUtils.isEmpty(yuyue)) {
            yuyue = yuyue + id;
        } else {
            if (!("," + yuyue + ",").contains("," + id + ",")) {
                yuyue = yuyue + "," + id;
            }
        }

        SharedPreferencesUtil.newInstance(this, "live_yuyue_file_name");
        SharedPreferencesUtil.saveString("live_yuyue_key", yuyue);

    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The player gets the key first. If it reports the key as not handled, the method returns
        // false and the activity's own handling is skipped.
        if (mAliyunVodPlayerView != null) {
            boolean handler = mAliyunVodPlayerView.onKeyDown(keyCode, event);
            if (!handler) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
