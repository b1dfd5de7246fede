/*
 * Shows the same user center as a fragment inside a host activity: a header with avatar and
 * nickname, and entries that open other screens or web pages through ActivityUtils, using
 * mActivity. initView wires every entry once the layout is bound, and the login-gated entries test
 * getAccountInfo and route to login when it is null. Web entries build URLs from the app config's
 * web URL or a fallback base, plus mUid. The header is drawn from ReadApplication's LoginBean in
 * initView and on login events and reset on logout events; this class adds no resume refresh.
 */
package com.android.tyrb.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.android.tyrb.base.BaseFragment;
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
public class UserCenterFragment extends BaseFragment {

    /**
     * Each bound field is package-private for the generated binding and is null until the layout
     * is bound.
     */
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

    @Override
    public int getLayoutID() {
        return R.layout.fragment_usercenter;
    }

    /**
     * Factory that stores args with setArguments, so the system can hand them back when it
     * recreates the fragment.
     */
    public static UserCenterFragment newInstance(Bundle args) {
        UserCenterFragment fragment = new UserCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // The header chooses login or profile by ReadApplication's LoginBean, while most entries
        // below test getAccountInfo instead.
        mTopLayout.setOnClickListener(v -> {
            if (ReadApplication.getInstance().getUserInfo() == null)
                ActivityUtils.routeLoginActivity(mActivity);
            else
                ActivityUtils.routeUserInfoActivity(mActivity);
        });
        mLoginLayout.setOnClickListener(v -> {
            ActivityUtils.routeLoginActivity(mActivity);
        });
        mCollectLayout.setOnClickListener(v -> {
            ActivityUtils.routeCollectActivity(mActivity);
        });
        // Publish and my-comment both open the same comment screen when logged in, and open login
        // with no toast when not.
        mPublishLayout.setOnClickListener(v -> {
            if (getAccountInfo() == null) {
                ActivityUtils.routeLoginActivity(mActivity);
            } else {
                ActivityUtils.routeUsercenterCommentActivity(mActivity);
            }
        });

        mMessageLayout.setOnClickListener(v -> {
            Account accountInfo = getAccountInfo();
            // Unlike publish, this entry shows the login toast before routing to login.
            if (accountInfo == null) {
                ToastUtils.showShort(mActivity, "请先登录!!");
                ActivityUtils.routeLoginActivity(mActivity);
            } else {
                ActivityUtils.routeMyCreatArticleActivity(mActivity);
            }
        });

        mHistoryLayout.setOnClickListener(v -> {
            ActivityUtils.routeHistoryActivity(mActivity);
        });
        mSettingLayout.setOnClickListener(v -> {
            ActivityUtils.routeSettingActivity(mActivity);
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
            // URL a logged-out user only sees the restart toast.
            if (configInfo == null && TextUtils.isEmpty(url)) {
                ToastUtils.showShort(mActivity, "无法获取地址,请重启app再试!!");
            } else if (accountInfo == null) {
                ToastUtils.showShort(mActivity, "请先登录!!");
                ActivityUtils.routeLoginActivity(mActivity);
            } else {
                if (configInfo != null && !TextUtils.isEmpty(configInfo.getWebUrl())) {
                    // The config branch opens the mall page with uid, while the fallback opens
                    // the clue page.
                    url = configInfo.getWebUrl() + "/mall/index.html?uid=" + mUid;
                } else {
                    // For example base B and mUid 7 give B/clue/clue-index.html?uid=7; with a
                    // config whose web URL is empty, url is still empty and only the path remains.
                    url = url + "/clue/clue-index.html?uid=" + mUid;
                }

                ActivityUtils.routeLinkWebviewActivity(mActivity, url);
            }
        });
        mFeedBackLayout.setOnClickListener((v) -> {
            String url = "";
            AppConfig configInfo = getConfigInfo();
            Account accountInfo = getAccountInfo();
            if (configInfo == null) {
                url = ReadApplication.getInstance().getShareBaseUrl();
            }
            if (configInfo == null && TextUtils.isEmpty(url)) {
                ToastUtils.showShort(mActivity, "无法获取地址,请重启app再试!!");
            } else if (accountInfo == null) {
                ToastUtils.showShort(mActivity, "请先登录!!");
                ActivityUtils.routeLoginActivity(mActivity);
            } else {
                if (configInfo != null && !TextUtils.isEmpty(configInfo.getWebUrl())) {
                    // Both branches open the clue page; config web URL W and mUid 7 give
                    // W/clue/clue-index.html?uid=7.
                    url = configInfo.getWebUrl() + "/clue/clue-index.html?uid=" + mUid;
                } else {
                    url = url + "/clue/clue-index.html?uid=" + mUid;
                }

                ActivityUtils.routeLinkWebviewActivity(mActivity, url);
            }
        });
        mMyWelfareLayout.setOnClickListener((v) -> {
            String url = "";
            AppConfig configInfo = getConfigInfo();
            // Availability here falls back to getWebUrl() rather than the share base; the toast
            // shows only when config is null and getWebUrl() is empty.
            if (configInfo == null && TextUtils.isEmpty(getWebUrl())) {
                ToastUtils.showShort(mActivity, "无法获取地址,请重启app再试!!");
            } else {
                Account accountInfo = getAccountInfo();
                if (accountInfo == null) {
                    ToastUtils.showShort(mActivity, "请先登录!!");
                    ActivityUtils.routeLoginActivity(mActivity);
                } else {
                    if (configInfo != null && !TextUtils.isEmpty(configInfo.getWebUrl())) {
                        url = configInfo.getWebUrl() + "/mall/index.html?uid=" + mUid;
                    } else {
                        // Reached with config null, where getWebUrl() is known non-empty, or with
                        // a config whose web URL is empty, where getWebUrl() is used without a
                        // check.
                        url = getWebUrl() + "/mall/index.html?uid=" + mUid;
                    }
                    ActivityUtils.routeLinkWebviewActivity(mActivity, url);
                }
            }
        });

        mShareLayout.setOnClickListener((v) -> {
            // No address or login check here; the share page is built straight from getWebUrl().
            ActivityUtils.routeLinkWebviewActivity(mActivity, getWebUrl() + "/appshare.html");
        });

        mPushLayout.setOnClickListener((v) -> {
            // Opens a native screen, where the activity's push entry opens the life-service web
            // page.
            ActivityUtils.routePushCodePageActivity(mActivity);
        });
        mMyCommentLayout.setOnClickListener((v) -> {
            if (getAccountInfo() == null) {
                ActivityUtils.routeLoginActivity(mActivity);
            } else {
                ActivityUtils.routeUsercenterCommentActivity(mActivity);
            }
        });
        // Draws the header once while the view is set up; later changes arrive only through the
        // two event handlers below.
        initUserInfo();

        // 打开栏目列表页
        view.findViewById(R.id.sub_click).setOnClickListener(v -> {
            ActivityUtils.routeAllColumnsActivity(mActivity, 245);
        });

    }

    /**
     * Runs on the main thread for each UpdateLoginMessage event, so it may touch views; it redraws
     * the header from the current LoginBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateLoginMessage(MessageEvent.UpdateLoginMessage event) {
        Loger.e("123", "收到更新界面的消息--------------");
        initUserInfo();
    }

    /**
     * On ExitLogin, resets the avatar and the name label; the visibility of mLoginLayout and
     * mTextName is left as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editLogin(MessageEvent.ExitLogin event) {
        Loger.e("123", "退出登录--------------");
        // The cast selects Glide's Activity overload, so the load follows the host activity's
        // lifecycle.
        Glide.with((Activity) mActivity)
                .load(R.drawable.me_icon_head)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.me_icon_head)
                .into(mHeaderImage);
        mTextName.setText("点击登录");
    }

    private void initUserInfo() {
        // With no LoginBean nothing is drawn, so the views keep their layout defaults or their
        // last reset state.
        LoginBean loginBean = ReadApplication.getInstance().getUserInfo();
        if (loginBean != null) {
            mLoginLayout.setVisibility(View.GONE);
            mTextName.setVisibility(View.VISIBLE);
            String imageUrl = loginBean.getFaceUrl();
            mTextName.setText(loginBean.getNickName());
            Glide.with((Activity) mActivity)
                    .load(imageUrl)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.me_icon_head)
                    .into(mHeaderImage);

        }
    }
}
