/*
 * Shows one news article in an AgentWeb web view and turns the page's custom-scheme links into
 * native actions such as sharing, voice playback, replies and opening other screens. initData
 * reads the intent extras, and initView sets up the toolbar and calls loadUrl, which picks the
 * page URL and then either builds the web view or reloads it. Each navigation passes through
 * mWebViewClient into checkUrl, while mWebChromeClient keeps the page title as the share fallback
 * and applies the saved font size once loading reaches 100. Native code calls page functions
 * through callJs, and EventBus login and refresh events trigger two of those calls. The lifecycle
 * and callJs methods dereference mWebView, so they rely on loadUrl having already run.
 */
package com.android.tyrb.home.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.R;
import com.android.tyrb.base.WebAndCommentBaseActivity;
import com.android.tyrb.base.WebViewBaseActivity;
import com.android.tyrb.helper.IntegralHelper;
import com.android.tyrb.helper.cache.ACache;
import com.android.tyrb.home.EventAppUtil;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.bean.ArticleDetail;
import com.android.tyrb.home.bean.VoiceBean;
import com.android.tyrb.home.listener.ArticleRouteListener;
import com.android.tyrb.home.present.ArticleDetailPresent;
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
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.share.JsShareInfoBean;
import vellavio.android.com.depends.share.ShareInfoBean;
import vellavio.android.com.depends.share.UmengShareUtils;
import vellavio.android.com.depends.utils.FloatPermissionManager;
import vellavio.android.com.depends.utils.MD5Util;
import vellavio.android.com.depends.utils.StringUtils;

/**
 * 普通新闻详情页
 */
@BindEventBus
public class NewsDetailsActivity extends WebAndCommentBaseActivity {

    /**
     * Bound by NewsDetailsActivity_ViewBinding; initView shows mImageBack and hides the other
     * toolbar views bound here.
     */
    @BindView(R.id.image_back)
    ImageView mImageBack;

    @BindView(R.id.image_a)
    ImageView mImageA;
    @BindView(R.id.linear_search)
    LinearLayout mLinearSearch;
    @BindView(R.id.image_date)
    ImageView mImageDate;
    @BindView(R.id.image_camera)
    ImageView mImageCamera;
    @BindView(R.id.image_ok)
    ImageView mImageOk;
    @BindView(R.id.layout_firstshow)
    public ViewStub mLayoutFirstShow;

    private Article mArticle;
    /**
     * Value of the "newstype" extra, default 0; loadUrl checks it only when mLink is non-empty.
     */
    private int mNewstag;
    private String mLink;
    private int mArticleID;

    private String mParentID = "-1";
    private String mReplyUser;

    private EventAppUtil mPresent;
    private String mUrl;
    private LinearLayout mContent;
    /**
     * Set by onReceivedTitle; shareShow uses it as the title when the page gives no share info.
     */
    private String mShareTitle = "";
    private String mShareImageUrl = "";

    /**
     * Null until getVoiceData succeeds; checkPlayVoice shows a toast instead of playing while it
     * is null.
     */
    private VoiceBean mVoiceBean;
    private View mErrorView;
    private AVLoadingIndicatorView mLoadingView;
    /**
     * Created once by the first loadUrl call; later calls reload through its URL loader.
     */
    private AgentWeb mWebView;
    private String mCurrentUrl;

    /**
     * True from onPageStarted until onPageFinished.
     */
    private boolean isPageLoading = false;
    private android.webkit.WebChromeClient.CustomViewCallback mCallback;

    @Override
    protected void initData(Intent intent) {
        mArticle = (Article) intent.getSerializableExtra("article");
        mLink = intent.getStringExtra("link");
        mNewstag = intent.getIntExtra("newstype", 0);
        // mArticle is dereferenced here, so callers must put a non-null "article" extra in the
        // intent.
        mArticleID = mArticle.getFileID();
        if (mArticle != null) {
            if (getAccountInfo() != null) {
                // Posts event code 3 with the user id and article id, only when an account is
                // present; shareShow posts code 5 the same way.
                IntegralHelper.get().postEvnet(3, getAccountInfo().getUid(), mArticleID);
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_news_details;
    }

    @Override
    protected void initNet() {
        // Runs the base class's requests before this screen adds the voice request.
        super.initNet();
        //拉取服务器语音信息
        if (mArticle.getArticleType() != 2) {
            GetVoiceDataPresent getVoiceDataPresent = new GetVoiceDataPresent();
            getVoiceDataPresent.getVoiceData(mArticleID, mArticle.getColumnID(), new RequestCallback<VoiceBean>() {
                @Override
                public void onSuccess(VoiceBean voiceBean) {
                    mVoiceBean = voiceBean;
                    String s = new Gson().toJson(voiceBean);
                    Loger.e("123", "----------获取语音文件成功----"+s);
                    // The voice icon is made visible only here, after data arrives, so a tap
                    // normally finds mVoiceBean set.
                    mImageVoice.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFail(String errorMsg) {
                    Loger.e("123", "----------获取语音文件失败");
                }
            });
        }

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

        // Of the toolbar views, the more, title and back views are shown and the others are
        // hidden.
        mImageMore.setVisibility(View.VISIBLE);
        mTitleText.setVisibility(View.VISIBLE);
        mImageBack.setVisibility(View.VISIBLE);
        mImageA.setVisibility(View.GONE);
        mLinearSearch.setVisibility(View.GONE);
        mImageCamera.setVisibility(View.GONE);
        mImageDate.setVisibility(View.GONE);
        mImageOk.setVisibility(View.GONE);

        if (mArticle.getArticleType() == 2) {
            mImageVoice.setVisibility(View.GONE);//直播文章隐藏语音图标
        }

        //Web界面承载布局
        mContent = (LinearLayout) findViewById(R.id.layout_content_web);
        //加载动画
        mLoadingView = (AVLoadingIndicatorView) findViewById(R.id.avloadingprogressbar);
        //加载错误提示
        mErrorView = findViewById(R.id.layout_error);
        // Retrying goes back through loadUrl, which reuses the existing web view instead of
        // building a second one.
        mErrorView.setOnClickListener(v -> {
            loadUrl();
        });

        //分享
        mImageMore.setOnClickListener(v -> {
            UmengShareUtils.getInstance().setPlatform(null);
            shareShow();
        });
        //语音播放
        mImageVoice.setOnClickListener((View v) -> {
            checkPlayVoice();
        });
        // Called last so that mContent, mErrorView and mLoadingView are assigned before loadUrl
        // uses them.
        loadUrl();
    }

    private void loadUrl() {
        // Shows only the loading view; onPageFinished shows the content, and a main-frame error
        // shows the error view.
        mContent.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);

        // Guests load the page with uid 0.
        int uid = 0;
        if (getAccountInfo() != null) {
            uid = getAccountInfo().getUid();
        }
        //link为空时按文章ID加载服务端地址
        if (!TextUtils.isEmpty(mLink)) {
            // Example: a non-empty link with newstype 1 or 2 uses getLinkNewsUrl(link, uid);
            // newstype 0, or an empty link, uses getServiceNewsUrl(articleID, uid). With a
            // non-empty link, any other newstype leaves mCurrentUrl at its previous value.
            if (mNewstag == 0) {
                mCurrentUrl = getServiceNewsUrl(mArticleID, uid);
            }
            else if (mNewstag == 1) {
                mCurrentUrl = WebViewBaseActivity.getLinkNewsUrl(mLink, uid);
            }
            else if (mNewstag == 2) {
                mCurrentUrl = WebViewBaseActivity.getLinkNewsUrl(mLink, uid);
            }
        } else {
            mCurrentUrl = getServiceNewsUrl(mArticleID, uid);
        }
        // The error view's retry reloads in the web view built first.
        if (mWebView != null) {
            mWebView.getUrlLoader().loadUrl(mCurrentUrl);
            return;
        }
        // Attaches the web view to mContent at MATCH_PARENT (-1) in both directions. AgentWeb's
        // own indicator is closed because mLoadingView shows progress. Both clients are installed
        // before go() loads the URL.
        mWebView = AgentWeb.with(this)
                .setAgentWebParent(mContent, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(mCurrentUrl);
        Loger.e("123", getClass().getName() + "-------加载的地址------" + mCurrentUrl);
    }

    @Override
    protected void onPause() {
        // Pauses the web view before the activity's own pause handling.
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
        // Tells other EventBus subscribers, through NotifyMySubColumnStatus, that the detail page
        // is closing.
        EventBus.getDefault().post(new MessageEvent.NotifyMySubColumnStatus());
        super.onDestroy();
    }

    /**
     * 调用h5查看评论
     */
    @Override
    protected void checkComment() {
        // Runs the page's viewComment() function; the page itself handles showing the comments.
        mWebView.getJsAccessEntrace().callJs("viewComment()");
    }

    /**
     * 点击跳转链接处理
     */
    private boolean checkUrl(String url, WebView view) {
        // Returns true when the URL is handled natively so the WebView does not load it, and false
        // to let the WebView load it. Matching uses contains, so the order of the checks matters.
        Loger.e("123", getClass().getName() + "-----------------------拦截到url-------" + url);
        //应用内部跳转视频播放
        if (url.contains("videoplay://")) {
            // The part after the scheme is percent-decoded before it reaches the player.
            String videoUrl = url.substring("videoplay://".length());
            videoUrl = Uri.decode(videoUrl);
            ActivityUtils.routePlayerActivity(NewsDetailsActivity.this, videoUrl);
        }
        //跳转朋友圈
        else if (url.contains("share://wechatmoments")) {
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            shareShow();
        }
        //跳转微信
        else if (url.contains("share://wechat")) {
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.WEIXIN);
            shareShow();
        }
        //新浪微博
        else if (url.contains("share://sinaweibo")) {
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.SINA);
            shareShow();
        }
        //分享
        else if (url.contains("share://more")) {
            UmengShareUtils.getInstance().setPlatform(null);
            shareShow();
        }
        //开始语音播放
        else if (url.contains("startvoice://")) {
            checkPlayVoice();
        }
        //打开新闻详情
        else if (url.contains("openarticle://")) {
            String articleIdStr = url.substring("openarticle://".length());
            getArticleDetails(Integer.parseInt(articleIdStr));
        }
        //打开栏目
        else if (url.contains("viewcolumn://")) {
            String cidStr = url.substring("viewcolumn://".length());
            ActivityUtils.routeColumnsActivity(NewsDetailsActivity.this, false, Integer.parseInt(cidStr));
        }
        //预览图片
        else if (url.contains("imageview://")) {
            String picturl = url.substring("imageview://".length());
            picturl = Uri.decode(picturl);
            browseImage(picturl);
        }
        //登录
        else if (url.contains("userlogin://")) {
            ActivityUtils.routeLoginActivity(NewsDetailsActivity.this);
        }
        //打开发布页面
        else if (url.contains("uploadphoto://")) {
            String cidStr = url.substring("uploadphoto://".length());
            int cid = Integer.parseInt(cidStr);
            ActivityUtils.routePublishActivity(NewsDetailsActivity.this, cid);
        }
        //回复
        else if (url.contains("replycomment://")) {
            String[] split = url.substring("replyComment://".length(), url.length()).split("&");
            String siteID = split[0].substring("siteID=".length(), split[0].length());
            String articleID = split[1].substring("articleID=".length(), split[1].length());
            mParentID = split[2].substring("parentID=".length(), split[2].length());
            mReplyUser = split[3].substring("replyUser=".length(), split[3].length());
            // Guests are sent to login; the parsed parent and user are still kept in the fields.
            if (getAccountInfo() == null) {
                ActivityUtils.routeLoginActivity(NewsDetailsActivity.this);
            } else {
                showCommentDialog(true, Integer.valueOf(mParentID), mReplyUser);
            }
        } else {
            //自定义跳出内部连接页面
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            //如果是重定向
            if (hitTestResult == null) {
                Log.e("hitTestResult", "1");
                return false;
            }
            //如果没有link
            if (hitTestResult.getType() == 0) {
                Log.e("hitTestResult", "2");
                return false;
            }
            Log.e("hitTestResult", "3");
            ActivityUtils.routeLinkWebviewActivity(NewsDetailsActivity.this, ActivityUtils.getUrlAndCurrentTime(url));
        }
        return true;
    }

    /**
     * 判断是否播放语音
     */
    private void checkPlayVoice() {
        // Playback needs the floating-window permission; each failure case only shows a toast.
        boolean isPermission = FloatPermissionManager.getInstance().applyFloatWindow(NewsDetailsActivity.this);
        if (isPermission) {
            if (mVoiceBean != null) {
                PlayVoiceHealper.initSpeechUtility(NewsDetailsActivity.this, mVoiceBean);
            } else {
                Toast.makeText(NewsDetailsActivity.this, "无播放内容,请稍后重试", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(NewsDetailsActivity.this, "请在系统权限界面打开悬浮窗权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 预览图片
     */
    private void browseImage(String picturl) {
        // The preview gets a one-item list whose original and thumbnail are the same URL.
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        ImageInfo imageI = new ImageInfo();
        imageI.setOriginUrl(picturl);
        imageI.setThumbnailUrl(picturl);
        imageInfo.add(imageI);
        ImagePreview.getInstance()
                // 上下文，必须是activity
                .setContext(NewsDetailsActivity.this)

                // 缩略图和原图的url
                .setImageInfoList(imageInfo)

                // 设置从第几张开始看（索引从0开始）
                .setIndex(0)

                // 不显示下载按钮
                .setShowDownButton(false)

                // 启动
                .start();
    }

    /**
     * 根据articleID获取文章数据
     */
    private void getArticleDetails(int articleID) {
        // Fetches the article by id and copies a subset of its fields into a new Article.
        // ArticleRouteListener then opens the screen for it. A failure is only logged.
        ArticleDetailPresent present = new ArticleDetailPresent();
        present.getArticleDetail(articleID, new RequestCallback<ArticleDetail>() {
            @Override
            public void onSuccess(ArticleDetail articleDetail) {
                Article article = new Article();
                article.setFileID(articleDetail.getFileID());
                article.setColumnID(articleDetail.getColumnID());
                article.setAbstractX(articleDetail.getAbstractX());
                article.setArticleType(articleDetail.getArticleType());
                article.setCountDiscuss(articleDetail.getCountDiscuss());
                article.setPic1(articleDetail.getPic1());
                article.setPic2(articleDetail.getPic2());
                article.setPic3(articleDetail.getPic3());
                article.setTitle(articleDetail.getTitle());
                new ArticleRouteListener(article).onClick(NewsDetailsActivity.this);
            }

            @Override
            public void onFail(String errorMsg) {
                Loger.e("123", "---------------------失败了----" + errorMsg);
            }
        });
    }

    @Override
    protected void checkShare() {
        // The base share handling runs first, then the page's share info is requested.
        super.checkShare();
        shareShow();
    }

    /**
     * 分享
     */
    public void shareShow() {
        // The callback receives the JS result as a JSON-encoded string, so it is unescaped and its
        // outer quotes are stripped. Example: "\"{\\\"title\\\":\\\"A\\\"}\"" becomes
        // {"title":"A"}. A "null" result parses to a null bean and uses the fallback.
        mWebView.getJsAccessEntrace().callJs("getShareInfo()", value -> {
            value = StringEscapeUtils.unescapeJava(value);
            // An empty result falls back to the page title and the app name; in this case no share
            // event is posted.
            if (TextUtils.isEmpty(value)) {
                setShareData(mShareTitle, "", getString(R.string.app_name));
            } else {
                String shareJson = value;
                if (shareJson.startsWith("\"") || shareJson.endsWith("\"")) {
                    shareJson = shareJson.substring(1, shareJson.length() - 1);
                }
                Loger.e("123", "--------------value----------" + value);
                JsShareInfoBean jsShareInfoBean = new Gson().fromJson(shareJson, JsShareInfoBean.class);
                if (jsShareInfoBean != null) {
                    setShareData(jsShareInfoBean.getTitle(), jsShareInfoBean.getImgUrl(), jsShareInfoBean.getDescription());
                } else {
                    setShareData(mShareTitle, "", getString(R.string.app_name));
                }

                // 分享积分
                if (getAccountInfo() != null) {
                    // Posts event code 5, only when the page returned a result and an account is
                    // present.
                    IntegralHelper.get().postEvnet(5, getAccountInfo().getUid(), mArticleID);
                }
            }
        });
    }

    /**
     * 设置分享数据并打开分享
     */
    public void setShareData(String shareTitle, String imageUrl, String content) {
        // Example: with article id 42 the link is the web base URL followed by "/news.html?id=42".
        String shareUrl = getWebUrl();
        shareUrl += "/news.html?id=" + mArticleID;

        ShareInfoBean shareInfoBean = new ShareInfoBean();
        // An empty title or description becomes the app name, while the image URL is passed on as
        // given, even when empty.
        if (TextUtils.isEmpty(shareTitle)) {
            shareInfoBean.articleTitle = getString(R.string.app_name);
        } else {
            shareInfoBean.articleTitle = shareTitle;
        }
        shareInfoBean.imageUrl = imageUrl;
        if (TextUtils.isEmpty(content)) {
            shareInfoBean.articleDesc = getString(R.string.app_name);
        } else {
            shareInfoBean.articleDesc = content;
        }
        shareInfoBean.url = shareUrl;
        shareInfoBean.articleID = String.valueOf(mArticleID);
        UmengShareUtils.getInstance().shareTo(NewsDetailsActivity.this, shareInfoBean);
    }

    @Override
    public int getArticleID() {
        return mArticleID;
    }

    @Override
    public Article getArticle() {
        return mArticle;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public AgentWeb getWebView() {
        return mWebView;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadNewsDetailsPage(MessageEvent.NotifyWebViewJsLoginSuccess bean) {
        Loger.e("123", "收到更新WorkerNumPage界面的消息--------------");
        // Signs the uid with MD5 of the uid followed by a constant suffix. getAccountInfo must be
        // non-null here, because this event follows a login.
        String userIDSign = MD5Util.md5(getAccountInfo().getUid() + "YOUR_USER_ID_SIGN_SALT");
        NewsUserInfoBean infoBean = new NewsUserInfoBean();
        infoBean.setType(0);
        infoBean.setUserID(getAccountInfo().getUid());
        infoBean.setUserIDSign(userIDSign);
        String json = new Gson().toJson(infoBean);
        // The page receives a JSON object of type 0 with the user id and its signature.
        getJsLoginSuccess(json);
    }

    @Override
    public void notifyJsUpdateCommentList() {
        // Lets the page reload its comment list after a comment is posted.
        mWebView.getJsAccessEntrace().callJs("commentSuccess()");
    }

    /**
     * 用户登陆成功回调js
     */
    private void getJsLoginSuccess(String json) {
        mWebView.getJsAccessEntrace().callJs("loginSuccess('" + json + "')");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void webViewRefreshNotify(MessageEvent.NotifyWebViewJsRefreshNotify bean) {
        Loger.e("123", "收到更新随手拍界面的消息--------------");
        getJsRefreshNotify();

    }

    /**
     * 通知H5刷新
     */
    private void getJsRefreshNotify() {
        // Sends a JsUserInfo serialized with its default field values.
        JsUserInfo jsUserInfo = new JsUserInfo();

        String json = new Gson().toJson(jsUserInfo);

        mWebView.getJsAccessEntrace().callJs("refreshNotify('" + json + "')");
    }

    /**
     * 重定向监听，自定义跳入内部的方式
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            isPageLoading = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Swaps the loading view for the content, then calls readArticle once for each
            // finished page load.
            mLoadingView.setVisibility(View.GONE);
            mContent.setVisibility(View.VISIBLE);
            readArticle();
            super.onPageFinished(view, url);
            isPageLoading = false;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, request);
            return webResourceResponse;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Loger.e("123", error.getErrorCode() + "------------------" + error.getDescription());
            // Errors with code -1 (ERROR_UNKNOWN) and the description net::ERR_FAILED are ignored.
            // Other errors show the error view only for the main frame, so a failed sub-resource
            // leaves the page visible.
            if (error.getErrorCode() == -1 && error.getDescription().equals("net::ERR_FAILED")) {
            } else {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    mLoadingView.setVisibility(View.GONE);
                    mErrorView.setVisibility(View.VISIBLE);
                }
            }
        }


        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            // The Lollipop overload and the legacy string overload both route through checkUrl, so
            // custom schemes work on every API level.
            String uri = request.getUrl().toString();
            Loger.e("123", "-------NewsDetailsActivity----------" + uri);
            return checkUrl(uri, view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return checkUrl(url, view);
        }
    };

    private void getShareInfo() {


    }


    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Kept as the share title fallback that shareShow uses.
            mShareTitle = title;
            Loger.e("123", "---------------------拿到的title------------" + mShareTitle);

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 it applies the index saved under "detailFontSize" and clamps indexes that are
            // too large. For example, a stored "7" with four sizes gives index 3. With nothing
            // stored, it applies index 1 and saves "1".
            if (newProgress == 100) {
                //加载完毕，应用保存的字号
                String currentFontIndex = ACache.get(NewsDetailsActivity.this).getAsString("detailFontSize");
                if (!StringUtils.isEmpty(currentFontIndex)) {
                    int index = Integer.parseInt(currentFontIndex);
                    if (index >= allFontSize.length) {
                        index = allFontSize.length - 1;
                    }
                    changeDefaultFontSize(allFontSize[index]);

                } else {
                    changeDefaultFontSize(allFontSize[1]);
                    ACache.get(NewsDetailsActivity.this).put("detailFontSize", "1");
                }
            }
        }


    };

}
