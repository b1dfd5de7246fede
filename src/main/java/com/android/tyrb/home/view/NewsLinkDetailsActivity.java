/*
 * Shows an article whose body is an external link in an AgentWeb web view, with a share action in
 * the toolbar. The article arrives as a Serializable intent extra in initData. loadUrl shows the
 * loading indicator, builds the URL from the article link and the user's uid, and either reloads
 * the existing AgentWeb or creates it on the first call. The WebViewClient then replaces the
 * indicator with the page. On a main-frame error it shows an error view instead, and tapping that
 * view calls loadUrl again.
 */
package com.android.tyrb.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.android.tyrb.R;
import com.android.tyrb.base.WebViewBaseActivity;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.utils.Loger;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.wang.avi.AVLoadingIndicatorView;

import vellavio.android.com.depends.share.ShareInfoBean;
import vellavio.android.com.depends.share.UmengShareUtils;

/**
 * 外链稿件：正文是一个外部链接，用网页打开稿件的链接
 */
public class NewsLinkDetailsActivity extends WebViewBaseActivity {

    /**
     * Set once from the intent. initTitle, loadUrl and shareShow read it, so initData has to run
     * first.
     */
    private Article mArticle;
    /**
     * Stays null until the first loadUrl. The lifecycle methods below dereference it.
     */
    private AgentWeb mWebView;
    private LinearLayout mContent;
    private View mErrorView;
    private AVLoadingIndicatorView mLoadingView;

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
        return mArticle.getTitle();
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mArticle = (Article) intent.getSerializableExtra("article");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mContent = findViewById(R.id.layout_content_web);
        mLoadingView = findViewById(R.id.avloadingprogressbar);
        mErrorView = findViewById(R.id.layout_error);
        mErrorView.setOnClickListener(v -> loadUrl());
        mImageMore.setVisibility(View.VISIBLE);
        mImageMore.setOnClickListener(v -> {
            UmengShareUtils.getInstance().setPlatform(null);
            shareShow();
        });
        loadUrl();
    }

    private void loadUrl() {
        // Resets the views to the loading state on every call, including retries started from the
        // error view.
        mContent.setVisibility(View.INVISIBLE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        // Logged-out users are given uid 0.
        int uid = getAccountInfo() != null ? getAccountInfo().getUid() : 0;
        String url = WebViewBaseActivity.getLinkNewsUrl(mArticle.getArticleUrl(), uid);
        // A retry reuses the existing web view instead of attaching a second one to mContent.
        if (mWebView != null) {
            mWebView.getUrlLoader().loadUrl(url);
            return;
        }
        mWebView = AgentWeb.with(this)
                .setAgentWebParent(mContent, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(url);
        Loger.e("123", getClass().getName() + "-------加载的地址------" + url);
    }

    /**
     * 分享稿件本身的链接
     */
    private void shareShow() {
        ShareInfoBean shareInfoBean = new ShareInfoBean();
        // An empty title or abstract falls back to the app name, so the share card has text even
        // when the article has none.
        shareInfoBean.articleTitle = TextUtils.isEmpty(mArticle.getTitle()) ? getString(R.string.app_name) : mArticle.getTitle();
        shareInfoBean.articleDesc = TextUtils.isEmpty(mArticle.getAbstractX()) ? getString(R.string.app_name) : mArticle.getAbstractX();
        shareInfoBean.imageUrl = mArticle.getPic1();
        // The shared URL is the raw article link, without the uid that loadUrl adds.
        shareInfoBean.url = mArticle.getArticleUrl();
        shareInfoBean.articleID = String.valueOf(mArticle.getFileID());
        UmengShareUtils.getInstance().shareTo(this, shareInfoBean);
    }

    @Override
    public AgentWeb getWebView() {
        return mWebView;
    }

    @Override
    protected void onPause() {
        // Passes the activity's pause, resume and destroy on to the web view so it follows the
        // activity's lifecycle.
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

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            mLoadingView.setVisibility(View.GONE);
            mContent.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // 只有页面本身加载失败才显示错误页，点击重新加载
            if (request.isForMainFrame()) {
                mLoadingView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
            }
        }
    };
}
