/*
 * Drives app start-up. initNet requests the server configuration with this activity as the
 * callback. A success, or a failure that still has a cached configuration, goes to the version
 * check. A forced update stops there. Otherwise the first-run permission dialog or a direct
 * permission request leads to the advertisement. The ad shows the first AdvBean's image and then
 * runs a per-second countdown through the handler until the activity goes to HomeActivity and
 * finishes. With no ads, the activity waits two seconds and goes on. The fields mConfig, pageTime
 * and the flags are shared between the network callback, the Glide listeners, the CountDownTimer,
 * the handler and the lifecycle methods, all of which run on the main thread.
 */
package com.android.tyrb.welcome.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.HomeActivity;
import com.android.tyrb.R;
import com.android.tyrb.ReadApplication;
import com.android.tyrb.base.BaseActivity;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.utils.MultipleImageItemUtils;
import com.android.tyrb.welcome.callback.RequestCallback;
import com.android.tyrb.welcome.present.ConfigPresentImp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vellavio.android.com.depends.bean.AdvBean;
import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.utils.ActivityCollector;
import vellavio.android.com.depends.utils.PackageCodeNameUtils;
import vellavio.android.com.depends.utils.ToastUtils;
import vellavio.android.com.depends.widget.JustifyTextView;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

/**
 * 描述：开机过渡页面
 */
public class SplashActivity extends BaseActivity implements RequestCallback<AppConfig> {

    private static final int MESSAGE_ADVER = 0;
    /**
     * Set in onPause while an ad exists. While it is true, a tick reaching the handler is dropped
     * without rescheduling, which stops the countdown until onResume.
     */
    private boolean isOpenAdverpage = false;//是否打开的是广告页
    private boolean hasAdv = false;//是否有广告
    @BindView(R.id.image_advertisement)
    ImageView mImageAdver;
    @BindView(R.id.layout_time)
    LinearLayout mLayoutTime;
    @BindView(R.id.text_time)
    TextView mTextTime;
    private Message message;
    private CountDownTimer countDownTimer;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_ADVER:
                    if (!isOpenAdverpage) {
                        isGetMessage = true;
                        if (pageTime != 0) {
                            pageTime--;
                            mTextTime.setText(String.valueOf(pageTime));
                            handler.sendEmptyMessageDelayed(MESSAGE_ADVER, 1000);
                        } else {
                            goNextPage(true);
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Seconds left on the skip countdown, taken from the ad's page time; setTextTime raises 0 to 5
     * before counting.
     */
    private int pageTime = 0;
    /**
     * Set by the first tick that is handled, so that a later setTextTime call does not start a
     * second chain of ticks.
     */
    private boolean isGetMessage = false;
    /**
     * Becomes true once the ad image has loaded in time or the five-second timer has finished;
     * both setTextTime and onResume require it before starting ticks.
     */
    private boolean showSkipText = false;
    /**
     * Holds the time the ad image load began, so each load listener can check whether the image
     * arrived within three seconds.
     */
    private long mExitTime;
    /**
     * Set by checkVersionAndinit or init before any ad or version logic reads it.
     */
    private AppConfig mConfig;

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean showToolBar() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * 申请访问手机权限/存储权限
     */
    private void setPermission() {
        if (!isDestroyed()) {
            // Requests four runtime permissions together; the subscriber always continues to the
            // advertisement, whatever the grant result.
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions
                    .request(Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(permission -> {
                        if (!permission) {
                        }
                        // 无论是否授权均显示广告页
                        showAdvertisement();
                    });
        }
    }

    /**
     * Handlers for the two clickable spans in the first-run dialog text; each opens a fixed web
     * page inside the app.
     */
    private View.OnClickListener clickListener1 = v ->
            ActivityUtils.routeLinkWebviewActivity(this, "http://news.example:3920/h5/protocol.html");

    private View.OnClickListener clickListener2 = v ->
            ActivityUtils.routeLinkWebviewActivity(this, "http://news.example:3920/h5/privacy.html");

    /**
     * 显示广告页
     */
    private void showAdvertisement() {
        // Needs mConfig to be set already; only the first AdvBean in the list is used.
        List<AdvBean> adv = mConfig.getAdv();
        if (adv != null && adv.size() > 0) {
            hasAdv = true;
            AdvBean advBean = adv.get(0);
            String imgUrl = advBean.getImgUrl();
            String contentUrl = advBean.getContentUrl();
            this.pageTime = advBean.getPageTime();
            //开启广告页面倒计时
            countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    // 倒计时完成
                    showSkipText = true;
                    setTextTime(contentUrl, false);
                }
            };
            countDownTimer.start();

            if (!TextUtils.isEmpty(imgUrl)) {
                mExitTime = System.currentTimeMillis();
                // GIFs load into a SimpleTarget and are set as the view background with infinite
                // looping. Other images load into the ImageView through a listener.
                if (imgUrl.endsWith(".gif")) {
                    Glide.with(this).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            if (resource.isAnimated()) {
                                //设置Gif图循环次数-1为无限循环,0次则只显示一次
                                resource.setLoopCount(-1);
                                resource.start();
                            }
                            mImageAdver.setBackground(resource);
                            // Only an image that arrives within three seconds of mExitTime starts
                            // the animated display and countdown at once; a slower one is shown,
                            // and the countdown waits for the five-second timer.
                            if (System.currentTimeMillis() - mExitTime <= 3000) {
                                showSkipText = true;
                                setTextTime(contentUrl, true);
                            }
                        }
                    });
                } else {
                    mImageAdver.setVisibility(View.VISIBLE);
                    Glide.with(this).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Returning false leaves error handling to Glide; the five-second
                            // timer still starts the countdown.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            if (System.currentTimeMillis() - mExitTime <= 3000) {
                                showSkipText = true;
                                setTextTime(contentUrl, true);
                            }
                            mImageAdver.setImageDrawable(resource);
                            // Returning true tells Glide the listener consumed the resource, which
                            // is why the drawable is set on the view by hand above.
                            return true;
                        }
                    }).into(mImageAdver);
                }
            } else {
                // With no image URL, the views are hidden. showSkipText is still false here, so no
                // countdown starts until the five-second timer finishes and calls setTextTime
                // again.
                mImageAdver.setVisibility(View.GONE);
                mLayoutTime.setVisibility(View.GONE);
                setTextTime("", false);
            }
        } else {
            hasAdv = false;
            // 无广告,进行默认暂停2秒停留,再进入首页逻辑
            Loger.e("SplashActivity", "1111111111111111");
            goNextPage(false);
        }
    }

    /**
     * 显示数字时间
     */
    private void setTextTime(String contentUrl, boolean isShowAdver) {
        // 是否显示打开广告内容的区域
        if (!TextUtils.isEmpty(contentUrl)) {
            // The ad becomes tappable only when a content URL exists; an empty URL leaves any
            // earlier click listener unchanged.
            mImageAdver.setOnClickListener(v -> ActivityUtils.routeLinkWebviewActivity(this, contentUrl));
        }
        // Only the image-load path passes true, which makes the view visible and plays the entry
        // animation; the timer path does not.
        if (isShowAdver) {
            if (mImageAdver.getVisibility() == View.GONE) {
                mImageAdver.setVisibility(View.VISIBLE);
            }
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_splash_view);
            mImageAdver.startAnimation(animation);
        }
        mLayoutTime.setVisibility(View.VISIBLE);
        // Tapping the countdown area skips straight to the next page.
        mLayoutTime.setOnClickListener(v -> {
            goNextPage(true);
        });

        // Starts counting only once. After the first tick sets isGetMessage, later calls from the
        // other load path or the timer only refresh listeners and visibility.
        if (showSkipText && !isGetMessage) {
            //  如果服务器没返回停留时间，自己设置为5秒
            if (pageTime == 0) {
                pageTime = 5;
            }
            message = handler.obtainMessage();
            message.what = MESSAGE_ADVER;
            // The handler is called directly, so the first tick runs at once: pageTime 5 becomes 4
            // before the text below is set, and the next tick follows one second later.
            handler.handleMessage(message);

            if (pageTime != 0) {
                mTextTime.setText(String.valueOf(pageTime));
            } else {
                mTextTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 进入下一页面
     */
    private void goNextPage(boolean isHasAdver) {
        // With an ad the page opens at once, because the countdown already gave the delay. Without
        // one, a two-second delay is posted on the handler, which onDestroy clears.
        if (isHasAdver) {
            goPage();
        } else {
            handler.postDelayed(this::goPage, 2000);
        }
    }

    /**
     * 启动页面跳转
     */
    private void goPage() {
        // Both values of the first-run flag lead to the same steps: clear fullscreen, open
        // HomeActivity, then finish this activity.
        SharedPreferencesUtil.newInstance(this, "file_name_sp");
        boolean isfirst = SharedPreferencesUtil.getBoolean("sp_key_isfirst", true);
        if (isfirst) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            Intent mintent = new Intent(this, HomeActivity.class);
            startActivity(mintent);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            Intent mintent = new Intent(this, HomeActivity.class);
            startActivity(mintent);
        }
        finish();
    }

    @Override
    protected void initNet() {
        super.initNet();
        // Screen size is sent as width then height, matching the parameter order of getConfig.
        ConfigPresentImp present = new ConfigPresentImp();
        // 获取屏幕分辨率
        int realHeight = MultipleImageItemUtils.getRealHeight(this);
        int realWidth = MultipleImageItemUtils.getRealWidth(this);

        // This activity is the callback, so the result comes back through onSuccess or onFail on
        // the main thread.
        present.getConfig(getResources().getString(R.string.post_sid), realWidth, realHeight, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps onFinish from calling setTextTime after destruction. Removing
        // all handler messages drops pending ticks, the delayed goPage and the delayed process
        // kill.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSuccess(AppConfig config) {
        // By this point ConfigPresentImp has already cached the config.
        Loger.e("123", "存入配置信息成功。。。");

        checkVersionAndinit(config);

    }

    @Override
    public void onFail(String errormessage) {
        Loger.e("123", "请求config错误-------" + errormessage);
        // On a request failure, getConfigInfo supplies the fallback. Without one, the app shows a
        // toast, then finishes every activity and kills its process two seconds later.
        AppConfig configInfo = getConfigInfo();

        if (configInfo == null) {
            ToastUtils.showShort(this, "无网络,获取服务器配置文件失败,请重新打开app尝试!!");
            handler.postDelayed(() -> {
                // 关闭所有activity,结束进程
                ActivityCollector.finishAll();
                ActivityCollector.killMyPid();
            }, 2000);

        } else {
            checkVersionAndinit(configInfo);
        }
    }

    /**
     * 检查对比版本，比版本后，在初始化SharedInfo
     */
    private void checkVersionAndinit(AppConfig configInfo) {
        // 初始化，base对象
        mConfig = configInfo;

        // 获取服务器端app版本信息
        mConfig.getAndroidDes();
        // A forced update needs all three: a non-empty server version, a server version different
        // from the local one, and a force flag of 1. For example, server "2.1.0", local "2.0.3"
        // and flag 1 take the forced branch, and init never runs, so no permission request or ad
        // follows.
        final String androidVer = mConfig.getAndroidVer();
        mConfig.getAndroidUrl();

        // 获取本地app版本信息
        String currentVersionName = PackageCodeNameUtils.packageName(ReadApplication.getInstance());

        if (!TextUtils.isEmpty(androidVer) && !androidVer.equals(currentVersionName)
                && configInfo.getForceUpdate() == 1) {
            // 需要强制更新
            checkAppVersion(true);
            Loger.e("123", "checkVersionAndinit。。。");
        } else {
            // 正常发送通知到homeactivity升级
            init(configInfo);
            Loger.e("123", "checkVersionAndinit。。。 //正常发送通知到homeactivity升级");
        }
    }

    /**
     * 首次安装应用时弹出权限说明对话框，否则直接申请权限
     */
    public void init(AppConfig configInfo) {
        // Repeats the assignment so init is also correct when called directly with a config.
        mConfig = configInfo;
        SharedPreferencesUtil.newInstance(this, "file_name_sp");
        boolean isfirst = SharedPreferencesUtil.getBoolean("sp_key_isfirst", true);
        // The first-run flag defaults to true, so the explanation dialog shows until something
        // else stores false.
        if (isfirst) {
            // The two ids listed here are the only views whose clicks reach the click listener
            // below.
            PermissionDialog permissionDialog = new PermissionDialog(SplashActivity.this, R.layout.dialog_permission, new int[]{R.id.text_cancel, R.id.text_confirm});
            // Registered before show, because the dialog's onCreate calls this listener to fill
            // its text.
            permissionDialog.setViewContentListener(dialog -> {
                JustifyTextView mTextContent1 = (JustifyTextView) dialog.findViewById(R.id.text_content1);
                TextView mTextContent2 = (TextView) dialog.findViewById(R.id.text_content2);
                JustifyTextView mTextContent3 = (JustifyTextView) dialog.findViewById(R.id.text_content3);
                mTextContent1.setText(getString(R.string.splash_dialog_content_1));
                mTextContent3.setText(getString(R.string.splash_dialog_content_3));
                // A transparent highlight stops the tapped link text from flashing a background
                // color.
                mTextContent2.setHighlightColor(getResources().getColor(android.R.color.transparent));
                SpannableString spanableInfo = new SpannableString(getString(R.string.splash_dialog_content_2));
                // The spans cover character offsets 10 to 16 and 17 to 23 of the string resource,
                // so editing that text requires moving these offsets too.
                spanableInfo.setSpan(new Clickable(clickListener1),
                        10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanableInfo.setSpan(new Clickable(clickListener2),
                        17, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTextContent2.setText(spanableInfo);
                // LinkMovementMethod is what routes taps to the ClickableSpans; without it the
                // links do nothing.
                mTextContent2.setMovementMethod(LinkMovementMethod.getInstance());
            });
            permissionDialog.setOnCenterItemClickListener((dialog, view) -> {
                switch (view.getId()) {
                    case R.id.text_confirm:
                        Loger.e("123", "====同意 进入app");
                        dialog.dismiss();
                        // 申请权限
                        setPermission();
                        break;
                    case R.id.text_cancel:
                        Loger.e("123", "====拒绝 退出app");
                        dialog.dismiss();
                        // 关闭app
                        finish();
                        break;
                }
            });
            // Showing a dialog on a finishing activity can fail with a window token error, so show
            // is skipped then.
            if (!isFinishing()) {
                permissionDialog.show();
            }
        } else {
            setPermission();
        }

        // 检查是否有新版本,有则通知首页提示升级
        checkAppVersion(false);
    }

    private void checkAppVersion(boolean isupdate) {
        // 获取服务器端app版本信息
        mConfig.getAndroidDes();
        final String androidVer = mConfig.getAndroidVer();
        mConfig.getAndroidUrl();

        // 获取本地app版本信息
        String currentVersionName = PackageCodeNameUtils.packageName(ReadApplication.getInstance());

        // Returns early when the server gives no version or the same version as the local app.
        if (TextUtils.isEmpty(androidVer) || androidVer.equals(currentVersionName)) {
            return;
        }

        if (isupdate) {
            checkVersion(mConfig);
        } else {
            // Versions are compared part by part, so an update is posted only when the server
            // version is higher, not just different.
            if (compareVersionParts(androidVer, PackageCodeNameUtils.packageName(this)) > 0) {
                // 发布粘性事件，提示用户是否更新app版本
                EventBus.getDefault().postSticky(new MessageEvent.CheckUpdateVersion());
            }

        }

    }

    /**
     * 离开页面时暂停广告倒计时
     */
    @Override
    protected void onPause() {
        // Covers leaving for the ad's web page or the background; the countdown stops at its next
        // tick.
        if (hasAdv) {
            isOpenAdverpage = true;
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        // The flag is cleared before the direct handler call below, so that tick counts down
        // instead of being dropped.
        if (isOpenAdverpage && hasAdv) {
            isOpenAdverpage = false;
            // A tick still queued carries on by itself, and a countdown not yet due is left to
            // setTextTime.
            if (showSkipText && !handler.hasMessages(MESSAGE_ADVER)) {
                message = handler.obtainMessage();
                message.what = MESSAGE_ADVER;
                handler.handleMessage(message);
            }
        }
        super.onResume();
    }

    // 对权限文字描述内容添加超链接内容
    class Clickable extends ClickableSpan {
        /**
         * Wraps a plain click listener so the same handlers can be attached as text spans.
         */
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        /**
         * 重写父类updateDrawState方法  我们可以给TextPaint设置颜色
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the span is drawn in this color without the default
            // underline.
            ds.setColor(getResources().getColor(R.color.alivc_blue));
        }
    }

}
