/*
 * Hosts a web page in an AgentWeb view and connects it to the app through sharing, voice playback,
 * custom link schemes and JavaScript callbacks. The intent supplies the URL and an optional voice
 * id. loadUrl adds the user id through getLinkNewsUrl, creates the web view once, and reuses it
 * for retries; pull-to-refresh reloads through the same loader. Each navigation goes through
 * checkUrl, which maps custom schemes to app screens or share actions and opens most other links
 * in a new instance of this activity. Sharing asks the page's getShareInfo() for its data and
 * falls back to the page title, and EventBus events forward login and refresh notices to the
 * page's script.
 */
package com.android.tyrb.home.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.R;
import com.android.tyrb.base.WebViewBaseActivity;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.bean.VoiceBean;
import com.android.tyrb.home.present.GetVoiceDataPresent;
import com.android.tyrb.home.utils.PlayVoiceHealper;
import com.android.tyrb.utils.BindEventBus;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.welcome.callback.RequestCallback;
import com.android.tyrb.workenum.bean.JsUserInfo;
import com.android.tyrb.workenum.bean.NewsUserInfoBean;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wang.avi.AVLoadingIndicatorView;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.share.JsShareInfoBean;
import vellavio.android.com.depends.share.ShareInfoBean;
import vellavio.android.com.depends.share.UmengShareUtils;
import vellavio.android.com.depends.utils.FloatPermissionManager;
import vellavio.android.com.depends.utils.MD5Util;

/**
 * 加载网页的activity
 */
@BindEventBus
public class LinkWebViewActivity extends WebViewBaseActivity {

    ImageView imageVoice;

    /**
     * Latest page title from onReceivedTitle; used as the share title when the page supplies no
     * share data.
     */
    private String mShareTitleText;
    @BindView(R.id.layout_content_web)
    LinearLayout mContent;
    @BindView(R.id.layout_error)
    View mErrorView;

    private Article mArticle;

    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView mLoadingView;

    private AgentWeb mWebView;
    private String mShareImageUrl;
    private String mUrl;
    /**
     * The URL actually loaded, including the user id; onReceivedTitle compares titles against it.
     */
    private String mCurrentUrl;
    private int mArticleID;
    /**
     * Id for the voice data request; 0 when the intent carries none.
     */
    private int mLinkVoiceId;
    /**
     * Null until the voice request succeeds; checkPlayVoice will not start playback while it is
     * null.
     */
    private VoiceBean mVoiceBean;


    @Override
    protected int getLayout() {
        return R.layout.activity_normal_webview;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mUrl = intent.getStringExtra("intent_url");
        mLinkVoiceId = intent.getIntExtra("intent_voice_id", 0);
        // A fresh Article rather than one from the intent, so the ID and the type checked in
        // initNet are whatever a new Article holds.
        mArticle = new Article();
        mArticleID = mArticle.getFileID();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTitleText.setVisibility(View.GONE);
        mImageMore.setVisibility(View.VISIBLE);
        mImageVoice.setVisibility(View.VISIBLE);
        mContent = findViewById(R.id.layout_content_web);
        mLoadingView = findViewById(R.id.avloadingprogressbar);
        mErrorView = findViewById(R.id.layout_error);
        // Tapping the error view retries the load in the existing web view.
        mErrorView.setOnClickListener(v -> {
            loadUrl();
        });
        mImageMore.setOnClickListener(v -> {
            UmengShareUtils.getInstance().setPlatform(null);
            shareShow();
        });

        // Creates the web view that the share, lifecycle and JavaScript methods rely on.
        loadUrl();

        mImageVoice.setOnClickListener(v -> {
            checkPlayVoice();

        });

    }

    private void checkPlayVoice() {
        // Playback starts only when the floating-window permission is granted and voice data has
        // arrived; each other case shows a toast instead.
        boolean isPermission = FloatPermissionManager.getInstance().applyFloatWindow(this);
        if (isPermission) {
            if (mVoiceBean != null) {
                PlayVoiceHealper.initSpeechUtility(this, mVoiceBean);
            } else {
                Toast.makeText(this, "无播放内容,请稍后重试", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请在系统权限界面打开悬浮窗权限", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    protected void initNet() {
        super.initNet();
        // Voice data is fetched only when the article type is not 2 and the URL contains "enews";
        // for other URLs the voice icon that initView showed is hidden again.
        if (mArticle.getArticleType() != 2) {

            //链接包含enews时请求语音播报数据
            if (!TextUtils.isEmpty(mUrl) && mUrl.contains("enews")) {
                GetVoiceDataPresent getVoiceDataPresent = new GetVoiceDataPresent();
                getVoiceDataPresent.getLinkVoiceData(mLinkVoiceId, new RequestCallback<VoiceBean>() {
                    @Override
                    public void onSuccess(VoiceBean response) {
                        // On success the bean is stored and the icon shown; a failure only logs,
                        // leaving mVoiceBean null.
                        mVoiceBean = response;
                        Gson gson = new Gson();
                        String s = gson.toJson(response);
                        Loger.e("123", "----------获取语音文件成功----" + s);
                        mImageVoice.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onFail(String errorMessage) {
                        Loger.e("123", "----1------获取语音文件失败---" + errorMessage);
                    }
                });
            } else {
                mImageVoice.setVisibility(View.GONE);
            }

        }
    }

    private void shareShow() {


        // The callback runs asynchronously with the script's return value as a string.
        mWebView.getJsAccessEntrace().callJs("getShareInfo()", value -> {


            //获取分享内容
            String unescapeJava = StringEscapeUtils.unescapeJava(value);
            if (TextUtils.isEmpty(unescapeJava)) {
                setShareData(mShareTitleText, "", getString(R.string.app_name));
            } else {
                String substring = unescapeJava;
                // A quote at either end cuts one character from each end, e.g. "\"{...}\"" becomes
                // {...}.
                if (unescapeJava.startsWith("\"") || unescapeJava.endsWith("\"")) {
                    substring = unescapeJava.substring(1, unescapeJava.length() - 1);
                }


                Loger.e("123", "--------------value----------" + unescapeJava);
                Gson gson = new Gson();
                JsShareInfoBean jsShareInfoBean = gson.fromJson(substring, JsShareInfoBean.class);

                // A null parse result falls back to the page title, an empty image and the app
                // name.
                if (jsShareInfoBean != null) {
                    setShareData(jsShareInfoBean.getTitle(), jsShareInfoBean.getImgUrl(), jsShareInfoBean.getDescription());
                } else {
                    setShareData(mShareTitleText, "", getString(R.string.app_name));
                }
            }
        });

    }

    /**
     * Same app-name fallbacks as ImageActivity, but the link is the raw intent URL without the
     * user id, and the article ID is empty.
     */
    public void setShareData(String title, String imageUrl, String des) {
        ShareInfoBean shareInfoBean = new ShareInfoBean();
        if (TextUtils.isEmpty(title)) {
            shareInfoBean.articleTitle = getString(R.string.app_name);
        } else {
            shareInfoBean.articleTitle = title;
        }
        shareInfoBean.imageUrl = imageUrl;
        if (TextUtils.isEmpty(des)) {
            shareInfoBean.articleDesc = getString(R.string.app_name);
        } else {
            shareInfoBean.articleDesc = des;
        }
        shareInfoBean.url = mUrl;
        shareInfoBean.articleID = "";
        UmengShareUtils.getInstance().shareTo(LinkWebViewActivity.this, shareInfoBean);

    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshAndLoadMoreListener) {
        super.refreshListenner(refreshAndLoadMoreListener);
        // uid stays 0 when no account is available.
        int uid = 0;
        if (getAccountInfo() != null) {
            uid = getAccountInfo().getUid();
        }


        // Rebuilds the URL with the current uid, so a login made since the first load is included
        // on refresh.
        mWebView.getUrlLoader().loadUrl(
                WebViewBaseActivity.getLinkNewsUrl(mUrl, uid));
        Log.e("mUrl", mUrl);
        over();
    }


    /**
     * 加载界面
     */
    private void loadUrl() {

        // INVISIBLE keeps the content's layout space while the indicator shows; onPageFinished
        // reveals it again.
        mContent.setVisibility(View.INVISIBLE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);

        int uid = 0;
        if (getAccountInfo() != null) {
            uid = getAccountInfo().getUid();
        }


        mCurrentUrl = WebViewBaseActivity.getLinkNewsUrl(mUrl, uid);
        // The error view's retry reloads in the web view built first.
        if (mWebView != null) {
            mWebView.getUrlLoader().loadUrl(mCurrentUrl);
            return;
        }
        // Built only on the first load and attached to mContent with match_parent (-1) in both
        // dimensions; the custom clients handle page finish, errors, titles and link interception.
        mWebView = AgentWeb.with(this)
                .setAgentWebParent(
                        mContent, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .createAgentWeb()
                .ready()
                .go(mCurrentUrl);

        Loger.e("123", this.getClass().getName() + "-------加载的地址------" + mCurrentUrl);

    }

    @Override
    protected void onPause() {
        // Forwards lifecycle calls to the web view, which exists from initView onward because
        // loadUrl creates it there.
        mWebView.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mWebView.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mWebView.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    //处理网页中的自定义协议跳转，其余链接在新界面打开
    private boolean checkUrl(String content, WebView webViews) {
        // Schemes are matched against a lowercase copy, but videoplay and search payloads are cut
        // from the original content to keep their case.
        String url = content.toLowerCase();
        Loger.e("123", "--------linkwebviewActivity---------------拦截到url-------" + url);
        if (url.contains("videoplay://")) {
            // Cuts by scheme length, which assumes the scheme is at the very start; the decoded
            // rest is the address passed to the player.
            url = content.substring("videoplay://".length());
            url = Uri.decode(url);
            ActivityUtils.routePlayerActivity(this, url);
        } else if (url.contains("share://wechatmoments")) {
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            shareShow();
        } else if (url.contains("share://qq")) {
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.QQ);
            shareShow();
        } else if (url.contains("share://wechat")) {
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.WEIXIN);
            shareShow();
        } else if (url.contains("share://sinaweibo")) {
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.SINA);
            shareShow();
        } else if (url.contains("share://more")) {
            UmengShareUtils.getInstance().setPlatform(null);
            shareShow();
        } else if (url.contains("viewcolumn://")) {
            url = url.substring("viewcolumn://".length());
            int columnId = Integer.parseInt(url);
            ActivityUtils.routeColumnsActivity(this, false, columnId);
        } else if (url.contains("userlogin://")) {

            ActivityUtils.routeLoginActivity(this);
        } else if (url.contains("uploadphoto://")) {
            url = url.substring("uploadphoto://".length());
            int columnId = Integer.parseInt(url);
            ActivityUtils.routePublishActivity(this, columnId);
        } else if (url.contains("upload-city-police://")) {
            url = url.substring("upload-city-police://".length());
            int columnId = Integer.parseInt(url);
            ActivityUtils.routePublishActivity(this, columnId, "问题上报");
        } else if (url.contains("upload-clue-news://")) {
            url = url.substring("upload-clue-news://".length());
            int columnId = Integer.parseInt(url);
            ActivityUtils.routePublishActivity(this, columnId, "我要报料");
        } else if (url.contains("search://")) {
            url = content.substring("search://cid=".length());
            String decode = Uri.decode(url);
            String[] split = decode.split("&");


            int cid = Integer.parseInt(split[0]);
            String key = split[1];
            key = key.substring("keyword=".length());
            ActivityUtils.routeSearchKeyWordActivity(this, key, cid);
        }

        else {
            //数字报稿件把稿件id交给新界面，用来取语音
            String idParam = url.contains("enews") ? Uri.parse(content).getQueryParameter("id") : null;
            // For example, an enews link ending in "?id=42" gives voice id 42; without an id
            // parameter it is 0.
            int voiceId = idParam != null ? Integer.parseInt(idParam) : 0;
            WebView.HitTestResult hitTestResult = webViews.getHitTestResult();
            // A null hit test result opens the link in a new activity with a time-stamped URL.
            if (hitTestResult == null) {
                Loger.e("123", "LinkWebViewActivity=========重定向======hitTestResult == null");
                ActivityUtils.routeLinkWebviewActivity(this, ActivityUtils.getUrlAndCurrentTime(content), voiceId);
                return true;
            }
            // A navigation not tied to a touched element returns false, so the current web view
            // loads it in place.
            if (hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                Loger.e("123", "LinkWebViewActivity=========重定向======hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE");

                return false;
            }


            ActivityUtils.routeLinkWebviewActivity(this, ActivityUtils.getUrlAndCurrentTime(content), voiceId);

            Loger.e("123","LinkWebViewActivity=========重定向======");


        }
        // Returning true stops the web view from loading the URL itself.
        return true;

    }


    private void getImage() {
        mWebView.getJsAccessEntrace().callJs("getShareImage()", s -> {

            Loger.e("123", "-------------调用js获取到的image-----" + s);
            mShareImageUrl = s;
        });
    }

    @Override
    public AgentWeb getWebView() {
        return mWebView;
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // mCurrentUrl is already set by loadUrl before any page title can arrive.
            mShareTitleText = title;

            //标题中不含http且不是当前请求地址时才显示
            if (!mShareTitleText.contains("http") && !mCurrentUrl.contains(title) && !mCurrentUrl.equals(title)) {
                mTitleText.setText(mShareTitleText);
                mTitleText.setVisibility(View.VISIBLE);
            } else {
                mTitleText.setVisibility(View.GONE);
            }
        }
    };
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            mLoadingView.setVisibility(View.GONE);
            mContent.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            mContent.setVisibility(View.VISIBLE);

            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures show the error view; errors in sub-resources are ignored.
            if (request.isForMainFrame()) {
                mLoadingView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, request);
            return webResourceResponse;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String string = request.getUrl().toString();
            return checkUrl(string, view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            return checkUrl(url, view);
        }


    };

    /*
    登录成功后通知网页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadNewsDetailsPage(MessageEvent.NotifyWebViewJsLoginSuccess webViewJsLoginSuccess) {
        Loger.e("123", "收到更新webview界面的消息--------------");
        // The signature is the MD5 of the uid followed by a fixed suffix string; getAccountInfo
        // must be non-null when this event arrives.
        String userIdSign = MD5Util.md5(getAccountInfo().getUid() + "USER_ID_SIGN_SALT_PLACEHOLDER");
        NewsUserInfoBean newsUserInfoBean = new NewsUserInfoBean();
        newsUserInfoBean.setType(0);
        newsUserInfoBean.setUserID(getAccountInfo().getUid());
        newsUserInfoBean.setUserIDSign(userIdSign);
        Gson gson = new Gson();
        String s = gson.toJson(newsUserInfoBean);

        getJsLoginSuccess(s);
    }

    private void getJsLoginSuccess(String s) {

        // The JSON is passed to loginSuccess as a single-quoted string argument, not as an object.
        mWebView.getJsAccessEntrace().callJs("loginSuccess('" + s + "')");
    }

    /*
   通知网页刷新随手拍界面
    */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void webViewRefreshNotify(MessageEvent.NotifyWebViewJsRefreshNotify webViewJsRefreshNotify) {
        Loger.e("123", "收到更新随手拍界面的消息--------------");
        getJsRefreshNotify();
    }

    private void getJsRefreshNotify() {
        // Sends the serialized form of a newly constructed JsUserInfo, with whatever fields it
        // holds by default.
        JsUserInfo jsUserInfo = new JsUserInfo();
        Gson gson = new Gson();
        String s = gson.toJson(jsUserInfo);

        mWebView.getJsAccessEntrace().callJs("refreshNotify('" + s + "')");
    }
}
