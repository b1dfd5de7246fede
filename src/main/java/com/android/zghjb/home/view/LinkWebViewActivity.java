/*
 * Shows a web page, passed in the "intent_url" extra, inside an AgentWeb view, using a URL from
 * getLinkNewsUrl that includes the signed-in uid. It also links custom URL schemes and page
 * JavaScript to native screens and sharing. loadUrl creates the AgentWeb on its first call and
 * only reloads it after that. The two client objects switch between the loading, content and error
 * views and swap in a local font. Links go through checkUrl, which turns scheme prefixes into
 * routes or share actions. Share actions first ask the page's getShareInfo() for a title, image
 * and text, then pass them to setShareData. EventBus messages push login data or a refresh call
 * back into the page.
 */
package com.android.zghjb.home.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.zghjb.ActivityUtils;
import com.android.zghjb.R;
import com.android.zghjb.base.WebViewBaseActivity;
import com.android.zghjb.utils.BindEventBus;
import com.android.zghjb.utils.Loger;
import com.android.zghjb.utils.MessageEvent;
import com.android.zghjb.workenum.bean.JsUserInfo;
import com.android.zghjb.workenum.bean.NewsUserInfoBean;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.share.JsShareInfoBean;
import vellavio.android.com.depends.share.ShareInfoBean;
import vellavio.android.com.depends.share.UmengShareUtils;
import vellavio.android.com.depends.utils.MD5Util;

@BindEventBus
public class LinkWebViewActivity extends WebViewBaseActivity {
    @BindView(R.id.layout_content_web)
    LinearLayout mContent;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView mLoadingView;
    @BindView(R.id.layout_error)
    View mErrorView;

    /**
     * Set by the first loadUrl call, which initView makes, and null before that; the lifecycle
     * methods and JavaScript calls below rely on it already existing.
     */
    private AgentWeb mWebView;
    /**
     * The last URL built by loadUrl, with the uid included; onReceivedTitle compares page titles
     * against it.
     */
    private String mCurrentUrl;

    /**
     * The base address from the intent; it can be null if the extra is missing, and shared links
     * use this form rather than mCurrentUrl.
     */
    private String mUrl;
    /**
     * The latest page title; shareShow uses it as the share title when the page returns no share
     * info.
     */
    private String mShareTitleText;
    private String mShareImageUrl;

    @Override
    protected int getLayout() {
        return R.layout.activity_normal_webview;
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mUrl = intent.getStringExtra("intent_url");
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
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The toolbar title stays hidden until onReceivedTitle gets a title that does not look
        // like an address.
        mTitleText.setVisibility(View.GONE);

        mImageMore.setVisibility(View.VISIBLE);

        // The fields are assigned here by id, so they are set before loadUrl below touches them.
        mContent = (LinearLayout) findViewById(R.id.layout_content_web);
        mLoadingView = (AVLoadingIndicatorView) findViewById(R.id.avloadingprogressbar);
        mErrorView = findViewById(R.id.layout_error);
        // Tapping the error view retries through loadUrl, which reuses the existing AgentWeb.
        mErrorView.setOnClickListener(v -> {
            loadUrl();
        });

        mImageMore.setOnClickListener(v -> {
            UmengShareUtils.getInstance().setPlatform(null);// 此为更多
            shareShow();
        });
        loadUrl();
    }


    @Override
    protected void refreshListenner(SmartRefreshLayout refreshAndLoadMoreListener) {
        super.refreshListenner(refreshAndLoadMoreListener);
        // Reloads the signed URL with the current uid, or 0 when signed out, without updating
        // mCurrentUrl; over() runs as soon as the load starts.
        int getUid = 0;
        if (getAccountInfo() != null) {
            getUid = getAccountInfo().getUid();
        }
        mWebView.getUrlLoader().loadUrl(WebViewBaseActivity.getLinkNewsUrl(mUrl, getUid));
        over();
    }

    /**
     * 分享
     */
    private void shareShow() {
        mWebView.getJsAccessEntrace()
                .callJs("getShareInfo()", value -> {
                    // callJs hands back the getShareInfo() result as text. It is Java-unescaped,
                    // has its outer quotes removed and is parsed as JsShareInfoBean; an empty
                    // result or a null bean falls back to the page title and the app name.
                    String result = StringEscapeUtils.unescapeJava(value);
                    if (TextUtils.isEmpty(result)) {
                        setShareData(mShareTitleText, "", getString(R.string.app_name));
                    } else {
                        String json = result;
                        // When either end is a quote, one character is cut from each end. Example:
                        // "{"title":"A"}" becomes {"title":"A"}, which parses to a bean titled A.
                        if (result.startsWith("\"") || result.endsWith("\"")) {
                            json = result.substring(1, result.length() - 1);
                        }

                        Loger.e("123", "--------------value----------" + result);

                        Gson gson = new Gson();
                        JsShareInfoBean shareInfoBean = gson.fromJson(json, JsShareInfoBean.class);
                        if (shareInfoBean != null) {
                            setShareData(shareInfoBean.getTitle(), shareInfoBean.getImgUrl(), shareInfoBean.getDescription());
                        } else {
                            setShareData(mShareTitleText, "", getString(R.string.app_name));
                        }
                    }
                });
    }

    /**
     * 直接弹出分享窗口
     */
    public void setShareData(String title, String imageUrl, String des) {
        // An empty title or description falls back to the app name, and the image URL is passed as
        // given, even when empty. The link is always mUrl and articleID is empty.
        ShareInfoBean shareInfoBean = new ShareInfoBean();

        if (TextUtils.isEmpty(title))
            shareInfoBean.articleTitle = getString(R.string.app_name);
        else shareInfoBean.articleTitle = title;

        shareInfoBean.imageUrl = imageUrl;

        if (TextUtils.isEmpty(des))
            shareInfoBean.articleDesc = getString(R.string.app_name);
        else shareInfoBean.articleDesc = des;

        shareInfoBean.url = mUrl;

        shareInfoBean.articleID = "";
        //分享
        UmengShareUtils.getInstance().shareTo(this, shareInfoBean);
    }

    private void loadUrl() {
        // Content and error are hidden and the spinner is shown before every load; onPageFinished
        // or onReceivedError reverses this.
        mContent.setVisibility(View.INVISIBLE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        int getUid = 0;
        if (getAccountInfo() != null) {
            getUid = getAccountInfo().getUid();
        }
        mCurrentUrl = getLinkNewsUrl(mUrl, getUid);
        // When the AgentWeb already exists, only the URL is loaded again, so the parent and
        // clients are set up once.
        if (mWebView != null) {
            mWebView.getUrlLoader().loadUrl(mCurrentUrl);
            return;
        }
        // The AgentWeb fills mContent at MATCH_PARENT size (-1), with its own indicator closed so
        // the spinner here is the only one, and starts loading mCurrentUrl.
        mWebView = AgentWeb.with(this)
                .setAgentWebParent(mContent, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .createAgentWeb()
                .ready()
                .go(mCurrentUrl);
        Loger.e("123", "-------加载的地址------" + mCurrentUrl);
    }

    @Override
    protected void onPause() {
        // Pause, resume and destroy are passed on to the AgentWeb so that its WebView follows the
        // activity.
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

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            mShareTitleText = title;
            // A title that contains "http", or that appears within the current URL, keeps the
            // toolbar title hidden. For example, a title equal to the page address is hidden,
            // while "News" is shown. The title is stored for sharing either way.
            if (mShareTitleText.contains("http") ||
                    mCurrentUrl.contains(title) ||
                    mCurrentUrl.equals(title)) {
                mTitleText.setVisibility(View.GONE);
            } else {
                mTitleText.setText(mShareTitleText);
                mTitleText.setVisibility(View.VISIBLE);
            }
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {

        // Both overloads send the URL to checkUrl, so scheme handling is the same whichever one
        // the WebView calls; returning true stops the WebView from loading the URL itself.
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            return checkUrl(url, view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return checkUrl(url, view);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            //加载完成
            mLoadingView.setVisibility(View.GONE);
            // After the content is shown, a script adds a style rule that sets the font myttf on
            // every element, with a source ending in fonts/font.ttf. shouldInterceptRequest
            // answers that font request from the app assets.
            mContent.setVisibility(View.VISIBLE);

            mLoadingView.setVisibility(View.GONE);
            mContent.setVisibility(View.VISIBLE);

            //注入字体
            view.loadUrl("javascript:!function(){s=document.createElement('style');"
                    + "s.innerHTML=\"@font-face{font-family:myttf;src:url('****/fonts/font.ttf');}*{font-family:myttf !important;}\";"
                    + "document.getElementsByTagName('head')[0].appendChild(s);"
                    + "document.getElementsByTagName('body')[0].style.fontFamily = \"myttf\";}()");
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
//            加载失败
            if (request.isForMainFrame()) {
                // Only main-frame failures switch to the error view; a failed image or script
                // leaves the loaded content visible.
                mLoadingView.setVisibility(View.GONE);
                mContent.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
            }
            super.onReceivedError(view, request, error);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, request);
            // Any request whose URL contains font.ttf is answered with the asset fonts/font.ttf as
            // a TrueType stream. If the asset cannot be opened, the default response from super is
            // kept; other requests are not changed.
            if (request.getUrl() != null && request.getUrl().toString().contains("font.ttf")) {

                final String assertPath = "fonts/font.ttf";
                try {
                    webResourceResponse = new WebResourceResponse("application/x-font-ttf",
                            "UTF8", getAssets().open(assertPath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return webResourceResponse;
        }
    };

    /**
     * 重定向
     *
     * @param content url
     * @param view    WebView
     */
    private boolean checkUrl(String content, WebView view) {
        // Prefixes are matched against the lower-cased copy. The video address, however, is cut
        // from the original content so that its case is kept.
        String url = content.toLowerCase(); //要小写
        Loger.e("123", "--------linkwebviewActivity---------------拦截到url-------" + url);
        if (url.contains("videoplay://")) {
            String newurl = content.substring("videoplay://".length());
            String decodeString = Uri.decode(newurl);
            ActivityUtils.routePlayerActivity(this, decodeString);
        } else if (url.contains("share://wechatmoments")) {
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            shareShow(); //朋友圈分享
        } else if (url.contains("share://qq")) {
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.QQ);
            shareShow(); //QQ分享
        } else if (url.contains("share://wechat")) {
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.WEIXIN);
            shareShow(); //微信分享
        } else if (url.contains("share://sinaweibo")) {
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.SINA);
            shareShow(); //微博分享
        } else if (url.contains("share://more")) {
            UmengShareUtils.getInstance().setPlatform(null);// 此为更多
            shareShow();
        }
        //根据类目id展示该类目的列表页
        else if (url.contains("viewcolumn://")) {
            String columnID = url.substring("viewcolumn://".length());
            ActivityUtils.routeColumnsActivity(this, false, Integer.parseInt(columnID));
        } else if (url.contains("userlogin://")) {
            //跳转到登录页
            ActivityUtils.routeLoginActivity(this);
        } else if (url.contains("uploadphoto://")) {
            String TypeId = url.substring("uploadphoto://".length());
            ActivityUtils.routePublishActivity(this, Integer.parseInt(TypeId));
        } else {
            // For any other URL, a hit-test type of UNKNOWN_TYPE returns false, so this WebView
            // follows the URL itself. Any other type, or no result at all, passes the URL through
            // getUrlAndCurrentTime to routeLinkWebviewActivity.
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            if (hitTestResult == null) {
                Loger.e("123", "LinkWebViewActivity=========重定向======hitTestResult == null");
                ActivityUtils.routeLinkWebviewActivity(this, ActivityUtils.getUrlAndCurrentTime(content));
            } else if (hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                Loger.e("123", "LinkWebViewActivity=========重定向======hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE");
                return false;
            } else {
                //被重定向的
                ActivityUtils.routeLinkWebviewActivity(this, ActivityUtils.getUrlAndCurrentTime(content));
                Loger.e("123", "LinkWebViewActivity=========重定向======");
            }
        }
        // Every branch except UNKNOWN_TYPE ends here, so the WebView does not load these URLs
        // itself.
        return true;
    }

    private void getImage() {
        mWebView.getJsAccessEntrace()
                .callJs("getShareImage()",
                        value -> {
                            Loger.e("123", "-------------调用js获取到的image-----" + value);
                            // Stores the raw value, without the unescaping and quote stripping
                            // that shareShow applies.
                            mShareImageUrl = value;
                        });
    }

    @Override
    public AgentWeb getWebView() {
        // Returns null until loadUrl has first run.
        return mWebView;
    }

    /**
     * 收到这个消息，立马刷新页面
     *
     * @param bean bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadNewsDetailsPage(MessageEvent.NotifyWebViewJsLoginSuccess bean) {
        Loger.e("123", "收到更新webview界面的消息--------------");
        // Builds a NewsUserInfoBean with type 0, the uid and an MD5 of the uid joined to a fixed
        // salt string, then sends it as JSON to the page's loginSuccess(). getAccountInfo() must
        // already return the account; LoginActivity caches the login before it posts this event.
        String login_json_string = MD5Util.md5(getAccountInfo().getUid() + "YOUR_USER_ID_SIGN_SALT");
        NewsUserInfoBean newsUserInfoBean = new NewsUserInfoBean();
        newsUserInfoBean.setType(0);
        newsUserInfoBean.setUserID(getAccountInfo().getUid());
        newsUserInfoBean.setUserIDSign(login_json_string);
        Gson gson = new Gson();
        String toJson = gson.toJson(newsUserInfoBean);
        getJsLoginSuccess(toJson);
    }

    private void getJsLoginSuccess(String newsID) {
        // The JSON is wrapped in single quotes, so loginSuccess receives it as one string
        // argument.
        mWebView.getJsAccessEntrace()
                .callJs("loginSuccess('" + newsID + "')");
    }


    /**
     * 收到这个消息，通知网页刷新
     *
     * @param bean bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void webViewRefreshNotify(MessageEvent.NotifyWebViewJsRefreshNotify bean) {
        Loger.e("123", "收到更新随手拍界面的消息--------------");
        getJsRefreshNotify();
    }

    private void getJsRefreshNotify() {
        // A newly built JsUserInfo, serialized by Gson, is passed as a quoted string to the page's
        // refreshNotify().
        JsUserInfo js = new JsUserInfo();
        Gson gson = new Gson();
        String toJson = gson.toJson(js);
        mWebView.getJsAccessEntrace()
                .callJs("refreshNotify('" + toJson + "')");
    }

}
