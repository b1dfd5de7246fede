/*
 * Shows a media-account article in an embedded AgentWeb view and links the page to native
 * features. initView sets up the toolbar and a one-time tip, then calls loadUrl, which builds the
 * web view once and reuses it on later retries. The WebViewClient sends every navigation to
 * checkUrl, which matches custom scheme prefixes to share, play video, preview images, log in,
 * reply to comments and similar actions instead of loading them. Native code calls into the page
 * through callJs: share info is pulled from getShareInfo(), and comment and login results are
 * pushed back with commentSuccess() and loginSuccess(). Comments are posted through
 * WorkerNumPresent with this activity as listener, and loadData reports the result back to the
 * page.
 */
package com.android.tyrb.workenum.view;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.R;
import com.android.tyrb.base.WebAndCommentBaseActivity;
import com.android.tyrb.helper.cache.ACache;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.bean.ArticleDetail;
import com.android.tyrb.home.bean.VoiceBean;
import com.android.tyrb.home.present.ArticleDetailPresent;
import com.android.tyrb.home.present.GetVoiceDataPresent;
import com.android.tyrb.home.utils.PlayVoiceHealper;
import com.android.tyrb.utils.BindEventBus;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.welcome.callback.RequestCallback;
import com.android.tyrb.workenum.bean.NewsUserInfoBean;
import com.android.tyrb.workenum.bean.WorkerNumBaseBean;
import com.android.tyrb.workenum.present.WorkerNumPresent;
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
import vellavio.android.com.depends.utils.Loger;
import vellavio.android.com.depends.utils.MD5Util;
import vellavio.android.com.depends.utils.StringUtils;
import vellavio.android.com.depends.utils.ToastUtils;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

@BindEventBus
public class WorkerNumNewsDetailsActivity extends WebAndCommentBaseActivity implements WorkerNumPresent.LoadListener<WorkerNumBaseBean> {
    @BindView(R.id.image_back)
    ImageView                 mImageBack;
    @BindView(R.id.image_a)
    ImageView                 mImageA;
    @BindView(R.id.title_text)
    TextView                  mTextTitle;
    @BindView(R.id.linear_search)
    LinearLayout              mLinearSearch;
    @BindView(R.id.image_date)
    ImageView                 mImageDate;
    @BindView(R.id.image_camera)
    ImageView                 mImageCamera;
    @BindView(R.id.image_ok)
    ImageView                 mImageOk;
    private AgentWeb          mWebView;
    private AVLoadingIndicatorView mLoadingView;
    /**
     * Article id from the intent; it builds the page URL, the share URL and the voice request, and
     * identifies comments.
     */
    private int               mArticleID;
    private LinearLayout      mContent;
    private View              mErrorView;
    private String            mParentID = "-1";
    private String            mReplyUser;
    private VoiceBean         mVoiceBean;
    @BindView(R.id.layout_firstshow)
    public ViewStub mLayoutFirstShow;
    /**
     * Updated by onReceivedTitle and used as the fallback share title when the page returns no
     * share info.
     */
    private String mShareTitle = ""; //webview标题
    private String mShareImageUrl = ""; //webview要分享的图片


    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // getIntExtra yields 0 when the news_data extra is missing.
        mArticleID = getIntent().getIntExtra("news_data", 0);

    }

    @Override
    public int getArticleID() {
        return mArticleID;
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }


    @Override
    protected void initNet() {
        super.initNet();
        new GetVoiceDataPresent().getVoiceData(mArticleID, 0, new RequestCallback<VoiceBean>() {
            @Override
            public void onSuccess(VoiceBean voiceBean) {
                mVoiceBean = voiceBean;
            }

            @Override
            public void onFail(String errorMsg) {
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The flag defaults to true, so the tip shows until the user taps it once, which stores
        // false.
        final boolean firstShow = SharedPreferencesUtil.getBoolean("sp_key_show_touch_image", true);
        if (firstShow) {
            mLayoutFirstShow.inflate();
            // After inflate the stub is replaced by its layout, so the tip is looked up by its own
            // id.
            final RelativeLayout layout = findViewById(R.id.layout_firsttips);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout.setVisibility(View.GONE);
                    SharedPreferencesUtil.saveBoolean("sp_key_show_touch_image", false);
                }
            });
        }

        // mImageMore and mImageVoice come from the base class; the back button, title and more
        // button stay visible, and every other toolbar item is hidden.
        mImageMore.setVisibility(View.VISIBLE);
        mTextTitle.setVisibility(View.VISIBLE);
        mImageBack.setVisibility(View.VISIBLE);
        mImageA.setVisibility(View.GONE);
        mLinearSearch.setVisibility(View.GONE);
        mImageCamera.setVisibility(View.GONE);
        mImageDate.setVisibility(View.GONE);
        mImageOk.setVisibility(View.GONE);
        mImageVoice.setVisibility(View.GONE);


        mContent = (LinearLayout) findViewById(R.id.layout_content_web);
        mLoadingView = (AVLoadingIndicatorView) findViewById(R.id.avloadingprogressbar);
        mErrorView = findViewById(R.id.layout_error);

        // Tapping the error view retries through loadUrl.
        mErrorView.setOnClickListener(v -> {
            loadUrl();
        });

        mImageMore.setOnClickListener(v -> {
            UmengShareUtils.getInstance().setPlatform(null);
            shareShow();
        });

        loadUrl();
    }


    /**
     * Shows only the spinner; onPageFinished or onReceivedError later switches back to content or
     * error. When no account is logged in, uid stays 0 and the URL is built for a guest.
     */
    private void loadUrl() {
        mContent.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        int uid = 0;
        if (getAccountInfo() != null) {
            uid = getAccountInfo().getUid();
        }
        // The error view's retry also comes through here, and reloads in the web view built first.
        if (mWebView != null) {
            mWebView.getUrlLoader().loadUrl(getWorkerNumNewsUrl(mArticleID, uid));
            return;
        }
        // The first call builds the AgentWeb inside mContent at full size, closes its own
        // indicator in favour of mLoadingView, and wires both clients below before go() loads the
        // URL.
        mWebView = AgentWeb.with(this)
                .setAgentWebParent(mContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(getWorkerNumNewsUrl(mArticleID, uid));
    }

    /**
     * These lifecycle forwards rely on loadUrl having already set mWebView during initView.
     */
    @Override
    protected void onPause() {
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


    /**
     * The page answers getShareInfo() asynchronously with a JSON-encoded string. It is URL-decoded
     * and Java-unescaped, then stripped of its outer quotes, so a returned "{\"title\":\"A\"}" in
     * quotes becomes {"title":"A"} before Gson parses it.
     */
    public void shareShow() {
        mWebView.getJsAccessEntrace().callJs("getShareInfo()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                String jsObject = Uri.decode(value);
                String newObject = StringEscapeUtils.unescapeJava(jsObject);
                Loger.e("123", "--------------value----------" + newObject);
                // An empty result falls back to the page title and the app name.
                if (TextUtils.isEmpty(newObject)) {

                    setShareData(mShareTitle, "", getString(R.string.app_name));
                } else {
                    // Cuts the first and last character when either is a quote.
                    if (newObject.startsWith("\"") || newObject.endsWith("\"")) {
                        newObject = newObject.substring(1, newObject.length() - 1);
                    }
                    Loger.e("123", "--------------value----------" + newObject);
                    // Gson returns null for empty input, so a value that was just "" after
                    // stripping takes the fallback branch below.
                    JsShareInfoBean bean = new Gson().fromJson(newObject, JsShareInfoBean.class);
                    if (bean != null) {
                        setShareData(bean.getTitle(), bean.getImgUrl(), bean.getDescription());
                    } else {
                        setShareData(mShareTitle, "", getString(R.string.app_name));
                    }


                }


            }
        });

    }

    /**
     * The share link is getWebUrl() plus /media-article.html?id=<id>, so id 42 gives
     * <base>/media-article.html?id=42. An empty title or description becomes the app name, and the
     * image URL is passed as given.
     */
    public void setShareData(String title, String imageUrl, String des) {
        String baseUrl = getWebUrl();
        String myArticleUrl = baseUrl + "/media-article" + ".html?id=" + mArticleID;//分享地址
        ShareInfoBean shareInfoBean = new ShareInfoBean();
        if (TextUtils.isEmpty(title)){
            shareInfoBean.articleTitle = getString(R.string.app_name);
        }else {
            shareInfoBean.articleTitle = title;
        }

        shareInfoBean.imageUrl = imageUrl;
        if (TextUtils.isEmpty(des)){
            shareInfoBean.articleDesc = getString(R.string.app_name);
        }else {
            shareInfoBean.articleDesc = des;
        }
        shareInfoBean.url = myArticleUrl;
        shareInfoBean.articleID = String.valueOf(mArticleID);
        UmengShareUtils.getInstance().shareTo(this, shareInfoBean);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_newsdetail_workernum;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "";
    }


    /**
     * The comment button asks the page to show its comment area through viewComment().
     */
    @Override
    protected void checkComment() {
        getJsComment();
    }

    @Override
    protected void checkCollect() {
        super.checkCollect();
    }

    /**
     * Posts to the UI thread so callers need not be on it.
     */
    private void setLoading(boolean isLoading) {
        runOnUiThread(() -> {
            if (isLoading) {
                mLoadingView.setVisibility(View.VISIBLE);
            } else {
                mLoadingView.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void postComment(int sid, int parentID, int replyUid, String replyNike, String commentContent) {
        // parentID is sent as a string; the result comes back to loadData or loadError on this
        // activity.
        WorkerNumPresent.newInstance().postComment(sid, parentID + "", getArticleID(), replyUid, replyNike, commentContent, this);
    }


    /**
     * On the main thread after a login elsewhere, this hands the page JSON holding type 0, the uid
     * and an MD5 of the uid joined to a fixed suffix, through loginSuccess(). getAccountInfo must
     * be non-null by then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadNewsDetailsPage(MessageEvent.NotifyWebViewJsLoginSuccess message) {
        Loger.e("123", "收到更新WorkerNumPage界面的消息--------------");
        String useridsign = MD5Util.md5(getAccountInfo().getUid() + "YOUR_USERID_SIGN_SALT");
        NewsUserInfoBean newsUserInfoBean = new NewsUserInfoBean();
        newsUserInfoBean.setType(0);
        newsUserInfoBean.setUserID(getAccountInfo().getUid());
        newsUserInfoBean.setUserIDSign(useridsign);
        String json = new Gson().toJson(newsUserInfoBean);
        getJsLoginSuccess(json);
    }


    /**
     * 按url的协议前缀处理网页中拦截到的跳转和操作
     */
    private void checkUrl(String url) {
        if (url.contains("videoplay://")) {
            // The text after the scheme is URL-decoded and handed to the player route.
            String jsonStr = url.substring("videoplay://".length());
            String decodedStr = Uri.decode(jsonStr);
            ActivityUtils.routePlayerActivity(WorkerNumNewsDetailsActivity.this, decodedStr);
        } else if (url.contains("share://wechatmoments")) {//微信朋友圈
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            shareShow();
        } else if (url.contains("share://wechat")) {//微信好友
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.WEIXIN);
            shareShow();
        } else if (url.contains("share://sinaweibo")) {//微博
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.SINA);
            shareShow();
        } else if (url.contains("share://qq")) {//qq
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.QQ);
            shareShow();
        } else if (url.contains("share://more")) {//更多分享
            UmengShareUtils.getInstance().setPlatform(null);
            shareShow();
        } else if (url.startsWith("viewmedia://")) {
            // Only the prefix length matters for the cut, so the mixed-case literal removes the
            // lower-case scheme too. Empty text or the literal "null" opens nothing.
            String media_id = url.substring("viewMedia://".length(), url.length());
            if (!TextUtils.isEmpty(media_id) && !media_id.equals("null")) {
                ActivityUtils.routeMediaDetailsActivity(WorkerNumNewsDetailsActivity.this, Integer.parseInt(media_id));
            }
        } else if (url.contains("userlogin://")) {
            //调起登陆界面
            ActivityUtils.routeLoginActivity(WorkerNumNewsDetailsActivity.this);
        } else if (url.contains("replycomment://")) {
            String loginJson = url.substring("replyComment://".length(), url.length());
            String[] strs = loginJson.split("&");
            String siteID = strs[0].substring("siteID=".length(), strs[0].length());
            String articleID = strs[1].substring("articleID=".length(), strs[1].length());
            mParentID = strs[2].substring("parentID=".length(), strs[2].length());
            mReplyUser = strs[3].substring("replyUser=".length(), strs[3].length());
            // Guests are sent to login instead of the reply dialog.
            if (getAccountInfo() == null) {
                ActivityUtils.routeLoginActivity(WorkerNumNewsDetailsActivity.this);
            } else {
                showCommentDialog(true, Integer.valueOf(mParentID), mReplyUser);
            }

        } else if (url.contains("mediasubscribe://")) {
            // Only posts an event so subscribers reload their subscription lists; this screen
            // itself is unchanged.
            EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
        } else if (url.contains("startvoice://")) {
            //开启悬浮窗权限

            boolean floatPermission = FloatPermissionManager.getInstance().applyFloatWindow(WorkerNumNewsDetailsActivity.this);
            // Playback starts only when the float-window check passes and voice data has already
            // arrived; each failure shows its own toast.
            if (floatPermission) {
                if (mVoiceBean != null) {
                    PlayVoiceHealper.initSpeechUtility(WorkerNumNewsDetailsActivity.this, mVoiceBean);
                } else {
                    Toast.makeText(WorkerNumNewsDetailsActivity.this, "无播放内容,请稍后重试", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(WorkerNumNewsDetailsActivity.this, "请在系统权限界面打开悬浮窗权限", Toast.LENGTH_SHORT).show();
            }
        } else if (url.contains("openarticle://")) {

            // The id after the scheme is fetched in full, then opened in the regular news details
            // screen.
            String substring = url.substring("openarticle://".length());
            getArticleDetails(Integer.parseInt(substring));
        } else if (url.contains("viewcolumn://")) {
            String id = url.substring("viewcolumn://".length());
            ActivityUtils.routeColumnsActivity(WorkerNumNewsDetailsActivity.this, false, Integer.parseInt(id));
        } else if (url.contains("imageview://")) {
            //预览图片
            String jsonStr = url.substring("imageView://".length());
            String decodedStr = Uri.decode(jsonStr);
            browseImage(decodedStr);
        }

    }

    /**
     * Drives the loading, content and error views, and turns every page navigation into a native
     * action.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            setLoading(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every finished load, retries included, so content is revealed and
            // readArticle is called each time.
            setLoading(false);
            mLoadingView.setVisibility(View.GONE);
            mContent.setVisibility(View.VISIBLE);
            readArticle();
            super.onPageFinished(view, url);

        }


        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest url) {
            WebResourceResponse response = super.shouldInterceptRequest(view, url);

            return response;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures show the error view; failed subresources such as images
            // leave the page shown.
            if (request.isForMainFrame()) {
                mLoadingView.setVisibility(View.GONE);
                mContent.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String requestUrl = request.getUrl().toString();
            Loger.e("123", "拦截到的url------------" + requestUrl);
            checkUrl(requestUrl);
            // Returning true stops the web view from navigating, so every link is handled only by
            // checkUrl, and a URL matching no prefix does nothing.
            return true;
        }


        // Overload for older API levels, handled the same way.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Loger.e("123", "拦截到的url------------" + url);
            checkUrl(url);
            return true;

        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            mShareTitle = title;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At full progress this reapplies the cached font-size index. An index past
            // allFontSize is clamped to the last one, so 7 with four sizes becomes 3. With nothing
            // cached, index 1 is used and stored.
            if (newProgress == 100) {
                String fontChange = ACache.get(WorkerNumNewsDetailsActivity.this).getAsString("detailFontSize");
                if (!StringUtils.isEmpty(fontChange)) {
                    //读取缓存中上一次的值
                    int fontIndex = Integer.parseInt(fontChange);
                    if (fontIndex >= allFontSize.length) {
                        fontIndex = allFontSize.length - 1;
                    }
                    changeDefaultFontSize(allFontSize[fontIndex]);
                } else {
                    changeDefaultFontSize(allFontSize[1]);
                    //如果啥都没有设置 默认缓存为1
                    ACache.get(WorkerNumNewsDetailsActivity.this).put("detailFontSize", "1");
                }
            }
        }
    };

    /***
     * 分享
     */
    @Override
    protected void checkShare() {
        super.checkShare();
        // Shares through the page's share info, the same path as the more button.
        shareShow();

    }

    /**
     * Copies selected ArticleDetail fields into an Article for the news details route; the
     * progress dialog is dismissed on success and on failure.
     */
    private void getArticleDetails(int id) {
        showProgressDialog("正在获取文章信息...");

        new ArticleDetailPresent().getArticleDetail(id, new RequestCallback<ArticleDetail>() {
            @Override
            public void onSuccess(ArticleDetail bean) {
                Article article = new Article();
                article.setFileID(bean.getFileID());
                article.setColumnID(bean.getColumnID());
                article.setAbstractX(bean.getAbstractX());
                article.setArticleType(bean.getArticleType());
                article.setCountDiscuss(bean.getCountDiscuss());
                article.setPic1(bean.getPic1());
                article.setPic2(bean.getPic2());
                article.setPic3(bean.getPic3());
                article.setTitle(bean.getTitle());

                disMissDialog();
                ActivityUtils.routeNewsDetailsActivity(WorkerNumNewsDetailsActivity.this, article);

            }

            @Override
            public void onFail(String msg) {
                disMissDialog();
            }
        });
    }

    private void getJsComment() {
        mWebView.getJsAccessEntrace().callJs("viewComment()");
    }


    private void getJsCommentSuccess() {
        mWebView.getJsAccessEntrace().callJs("commentSuccess()");
    }


    /**
     * The JSON is placed inside single quotes in the JS call, so it must contain no unescaped
     * single quote.
     */
    private void getJsLoginSuccess(String json) {
        mWebView.getJsAccessEntrace().callJs("loginSuccess('" + json + "')");
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void loadData(WorkerNumBaseBean bean) {
        runOnUiThread(() -> {

            if (bean.isSuccess()) {
                Loger.e("123", "评论成功--------");
                getJsCommentSuccess();
                ToastUtils.showShort(this, getResources().getString(R.string.commit_success_noAudit));
            } else {
                ToastUtils.showShort(this, getResources().getString(R.string.commit_fail));
            }

            showCommentDialog(false, 0, "");
        });
    }


    @Override
    public void loadError(String e) {
        ToastUtils.showShort(this, e);
    }


    /**
     * Opens the preview with one image, used as both original and thumbnail, at index 0 and with
     * the download button hidden.
     */
    private void browseImage(String url) {

        ArrayList<ImageInfo> imageList = new ArrayList<>();

        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setOriginUrl(url);
        imageInfo.setThumbnailUrl(url);
        imageList.add(imageInfo);

        ImagePreview.getInstance().setContext(this).setImageInfoList(imageList).setIndex(0)
                .setShowDownButton(false)
                .start();
    }

    @Override
    public AgentWeb getWebView() {
        return mWebView;
    }
}
