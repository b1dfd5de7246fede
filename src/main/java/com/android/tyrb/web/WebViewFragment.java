package com.android.tyrb.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.R;
import com.android.tyrb.base.BaseFragment;
import com.android.tyrb.base.WebViewBaseActivity;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;

/**
 * 底部tab或页面中的网页，地址由 intent_url 传入；点击的链接在新界面打开
 */
public class WebViewFragment extends BaseFragment {

    private String mUrl;
    private AgentWeb mWebView;

    public static WebViewFragment newInstance(Bundle bundle) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        mUrl = bundle.getString("intent_url");
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        LinearLayout content = view.findViewById(R.id.layout_content_web);
        mWebView = AgentWeb.with(mActivity)
                .setAgentWebParent(content, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(getUrl());
    }

    /**
     * 带上用户cookie和时间戳的地址
     */
    private String getUrl() {
        int uid = getAccountInfo() != null ? getAccountInfo().getUid() : 0;
        return WebViewBaseActivity.getLinkNewsUrl(mUrl, uid);
    }

    /**
     * 重新加载页面；界面还没创建时不用加载，创建时会加载
     */
    public void reload() {
        if (mWebView != null) {
            mWebView.getUrlLoader().loadUrl(getUrl());
        }
    }

    @Override
    public void onPause() {
        if (mWebView != null) {
            mWebView.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mWebView != null) {
            mWebView.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            // 重定向在本页加载，点击的链接在新界面打开
            if (hitTestResult == null || hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                return false;
            }
            ActivityUtils.routeLinkWebviewActivity(mActivity, request.getUrl().toString());
            return true;
        }
    };
}
