/*
 * Shows the user center screen: a header with avatar and nickname, plus entries that each open
 * another screen or a web page through ActivityUtils. onCreate wires every entry, and several of
 * them check getAccountInfo first and send a logged-out user to the login screen instead. Web
 * entries build a URL from the app config's web URL, or from a fallback base, and append mUid. The
 * header is drawn from ReadApplication's LoginBean at creation, on each resume with an account,
 * and on login events, and is reset to the default look on logout events or on a resume without an
 * account.
 */
package com.android.tyrb.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.R;
import com.android.tyrb.ReadApplication;
import com.android.tyrb.base.BaseActivity;
import com.android.tyrb.usercenter.bean.LoginBean;
import com.android.tyrb.utils.BindEventBus;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.viewutils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.bean.AppConfig;

@BindEventBus
public class UserCenterActivity extends BaseActivity {
    /**
     * Every bound field is package-private so the generated binding in this package can assign it;
     * each is null until the layout is bound and again after unbind.
     */
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.layout_frame)
    FrameLayout mFrameLayoutBg;
    @BindView(R.id.view_bg)
    View mViewBg;
    @BindView(R.id.layout_login)
    RelativeLayout mLoginLayout;
    @BindView(R.id.linear_login_top)
    LinearLayout mTopLayout;
    @BindView(R.id.image_header)
    ImageView mHeaderImage;
    @BindView(R.id.text_name)
    TextView mTextName;
    @BindView(R.id.layout_collect)
    View mCollectLayout;
    @BindView(R.id.layout_publish)
    View mPublishLayout;
    @BindView(R.id.layout_message)
    View mMessageLayout;
    @BindView(R.id.layout_history)
    View mHistoryLayout;
    @BindView(R.id.layout_shareapp)
    View mShareLayout;
    @BindView(R.id.layout_setting)
    View mSettingLayout;
    @BindView(R.id.layout_feedback)
    View mFeedBackLayout;
    @BindView(R.id.layout_jifen)
    View mJiFenLayout;
    @BindView(R.id.layout_mywelfare)
    View mMyWelfareLayout;
    @BindView(R.id.layout_push)
    View mPushLayout;
    @BindView(R.id.layout_mycomment)
    View mMyCommentLayout;

    /**
     * Last account stored by onResume or by the welfare listener; the message, points and feedback
     * listeners use locals of the same name that shadow this field.
     */
    private Account accountInfo;

    @Override
    protected int getLayout() {
        return R.layout.user_center_activity;
    }

    /**
     * Returns false for showToolBar; the screen's own imageBack is the way back, and it finishes
     * the activity.
     */
    @Override
    protected boolean showToolBar() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run before the listeners are set, because every listener below dereferences the
        // bound view fields and they have to be assigned by the time super.onCreate returns.
        super.onCreate(savedInstanceState);

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCenterActivity.this.finish();
            }
        });
        // The header chooses login or profile by ReadApplication's LoginBean, while most entries
        // below test getAccountInfo instead; the two sources are read separately.
        mTopLayout.setOnClickListener(v -> {
            if (ReadApplication.getInstance().getUserInfo() == null)
                ActivityUtils.routeLoginActivity(this);
            else
                ActivityUtils.routeUserInfoActivity(this);
        });
        // The login strip always opens login; initUserInfo hides it once a LoginBean is present.
        mLoginLayout.setOnClickListener(v -> {
            ActivityUtils.routeLoginActivity(this);
        });
        mCollectLayout.setOnClickListener(v -> {
            ActivityUtils.routeCollectActivity(this);
        });
        // Publish and my-comment both open the same comment screen when logged in; without an
        // account they open login with no toast, unlike the message entry.
        mPublishLayout.setOnClickListener(v -> {
            if (getAccountInfo() == null) {
                ActivityUtils.routeLoginActivity(this);
            } else {
                ActivityUtils.routeUsercenterCommentActivity(this);
            }
        });

        mMessageLayout.setOnClickListener(v -> {
            Account accountInfo = getAccountInfo();
            if (accountInfo == null) {
                ToastUtils.showShort(this, "请先登录!!");
                ActivityUtils.routeLoginActivity(this);
            } else {
                ActivityUtils.routeMyCreatArticleActivity(this);
            }
        });

        mHistoryLayout.setOnClickListener(v -> {
            ActivityUtils.routeHistoryActivity(this);
        });
        mSettingLayout.setOnClickListener(v -> {
            ActivityUtils.routeSettingActivity(this);
        });
        mJiFenLayout.setOnClickListener((v) -> {
            String url = "";
            AppConfig configInfo = getConfigInfo();
            Account accountInfo = getAccountInfo();
            // The fallback share base URL is fetched only when config is null; when config exists,
            // url stays empty until a branch below sets it.
            if (configInfo == null) {
                url = ReadApplication.getInstance().getShareBaseUrl();
            }
            // Address availability is checked before login, so with no config and an empty base
            // URL even a logged-out user only sees the restart toast and is not sent to login.
            if (configInfo == null && TextUtils.isEmpty(url)) {
                ToastUtils.showShort(this, "无法获取地址,请重启app再试!!");
            } else if (accountInfo == null) {
                ToastUtils.showShort(this, "请先登录!!");
                ActivityUtils.routeLoginActivity(this);
            } else {
                // With config, the mall page is opened with uid. Without config, with base B
                // and mUid 7, the result is B/clue/clue-index.html?uid=7.
                if (configInfo != null && !TextUtils.isEmpty(configInfo.getWebUrl())) {
                    url = configInfo.getWebUrl() + "/mall/index.html?uid=" + mUid;
                } else {
                    url = url + "/clue/clue-index.html?uid=" + mUid;
                }

                ActivityUtils.routeLinkWebviewActivity(this, url);
            }
        });
        mFeedBackLayout.setOnClickListener((v) -> {
            String url = "";
            AppConfig configInfo = getConfigInfo();
            Account accountInfo = getAccountInfo();
            // Same checks as the points entry, but both branches open the clue page; for example
            // config web URL W and mUid 7 give W/clue/clue-index.html?uid=7.
            if (configInfo == null) {
                url = ReadApplication.getInstance().getShareBaseUrl();
            }
            if (configInfo == null && TextUtils.isEmpty(url)) {
                ToastUtils.showShort(this, "无法获取地址,请重启app再试!!");
            } else if (accountInfo == null) {
                ToastUtils.showShort(this, "请先登录!!");
                ActivityUtils.routeLoginActivity(this);
            } else {
                // When config exists but its web URL is empty, url was never filled, so the result
                // is just /clue/clue-index.html?uid=7 with no host.
                if (configInfo != null && !TextUtils.isEmpty(configInfo.getWebUrl())) {
                    url = configInfo.getWebUrl() + "/clue/clue-index.html?uid=" + mUid;
                } else {
                    url = url + "/clue/clue-index.html?uid=" + mUid;
                }

                ActivityUtils.routeLinkWebviewActivity(this, url);
            }
        });
        mMyWelfareLayout.setOnClickListener((v) -> {
            String url = "";
            AppConfig configInfo = getConfigInfo();
            // Unlike the two entries above, availability falls back to getWebUrl() rather than the
            // share base; the error toast shows only when config is null and getWebUrl() is empty.
            if (configInfo == null && TextUtils.isEmpty(getWebUrl())) {
                ToastUtils.showShort(this, "无法获取地址,请重启app再试!!");
            } else {
                // Writes the shared accountInfo field, replacing the value onResume last stored.
                accountInfo = getAccountInfo();
                if (accountInfo == null) {
                    ToastUtils.showShort(this, "请先登录!!");
                    ActivityUtils.routeLoginActivity(this);
                } else {
                    if (configInfo != null && !TextUtils.isEmpty(configInfo.getWebUrl())) {
                        url = configInfo.getWebUrl() + "/mall/index.html?uid=" + mUid;
                    } else {
                        // Reached with config null, where getWebUrl() is known non-empty, or with
                        // a config whose web URL is empty, where getWebUrl() is used without a
                        // check.
                        url = getWebUrl() + "/mall/index.html?uid=" + mUid;
                    }
                    ActivityUtils.routeLinkWebviewActivity(this, url);
                }
            }
        });

        mShareLayout.setOnClickListener((v) -> {
            // No address or login check here; the share page is built straight from getWebUrl().
            ActivityUtils.routeLinkWebviewActivity(this, getWebUrl() + "/appshare.html");
        });

        mPushLayout.setOnClickListener((v) -> {
            // Opens the life-service page under getWebUrl(); the fragment's push entry opens a
            // native screen instead.
            Log.e("getWebUrl", getWebUrl() + "/life-service.html");
            ActivityUtils.routeLinkWebviewActivity(this, getWebUrl() + "/life-service.html");
        });
        mMyCommentLayout.setOnClickListener((v) -> {
            if (getAccountInfo() == null) {
                ActivityUtils.routeLoginActivity(this);
            } else {
                ActivityUtils.routeUsercenterCommentActivity(this);
            }
        });
        // Draws the header once at creation; onResume redraws it again whenever an account is
        // present.
        initUserInfo();

        // 打开栏目列表页
        findViewById(R.id.sub_click).setOnClickListener(v -> {
            ActivityUtils.routeAllColumnsActivity(UserCenterActivity.this, 245);
        });
    }

    /**
     * Runs on the main thread for each UpdateLoginMessage event, so it may touch views directly;
     * it redraws the header from the current LoginBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateLoginMessage(MessageEvent.UpdateLoginMessage event) {
        Loger.e("123", "收到更新界面的消息--------------");
        initUserInfo();
    }

    /**
     * On ExitLogin, resets the avatar to the default drawable and the name to the tap-to-login
     * label; the visibility of mLoginLayout and mTextName is left as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editLogin(MessageEvent.ExitLogin event) {
        Loger.e("123", "退出登录--------------");
        Glide.with(this)
                .load(R.drawable.me_icon_head)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.me_icon_head)
                .into(mHeaderImage);
        mTextName.setText("点击登录");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every return to the screen, so a login or logout done elsewhere shows here
        // even without an event; the result is also kept in the shared field.
        accountInfo = getAccountInfo();
        if (accountInfo == null) {
            Loger.e("123", "退出登录--------------");
            Glide.with(this)
                    .load(R.drawable.me_icon_head)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.me_icon_head)
                    .into(mHeaderImage);
            mTextName.setText("点击登录");
        } else {
            initUserInfo();
        }
    }

    /**
     * Draws the header only when ReadApplication holds a LoginBean; with none it leaves the views
     * unchanged, so the logged-out look comes from the layout or the reset paths above.
     */
    private void initUserInfo() {
        LoginBean loginBean = ReadApplication.getInstance().getUserInfo();
        if (loginBean != null) {
            mLoginLayout.setVisibility(View.GONE);
            mTextName.setVisibility(View.VISIBLE);
            String imageUrl = loginBean.getFaceUrl();
            mTextName.setText(loginBean.getNickName());
            // Glide ties the load to this activity's lifecycle; the default head drawable shows
            // while loading, dontAnimate skips the fade, and ALL keeps both the source and the
            // resized image in the disk cache.
            Glide.with(this)
                    .load(imageUrl)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.me_icon_head)
                    .into(mHeaderImage);

        }
    }
}
