/*
 * Shows an article poster web page in an AgentWeb WebView inside a ScrollView, and turns the
 * rendered page into a bitmap for sharing or saving. initData builds the poster URL from the
 * article type and id. initView calls loadUrl, which keeps the content hidden until
 * onPageFinished. There a script calls the "App" interface's resize and injects a font that
 * shouldInterceptRequest serves from assets. Each share row passes getWebViewBitmap's output to
 * ShareHelper. The save row first asks for storage permission, then saveImage writes the file off
 * the main thread and registers it with the gallery.
 */
package com.android.tyrb.umeng;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.android.tyrb.R;
import com.android.tyrb.base.WebViewBaseActivity;
import com.android.tyrb.utils.Loger;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import vellavio.android.com.depends.share.ShareInfoBean;
import vellavio.android.com.depends.utils.ToastUtils;
import vellavio.android.com.depends.utils.VideoUtils;

public class PosterActivity extends WebViewBaseActivity {

    @BindView(R.id.layout_content_web)
    ScrollView mContent;
    @BindView(R.id.relative_wechat)
    RelativeLayout mViewWeChat;
    @BindView(R.id.relative_wechat_frinds)
    RelativeLayout mViewWeChatFrinds;
    @BindView(R.id.relative_qq)
    RelativeLayout mViewQQ;
    @BindView(R.id.relative_qqzone)
    RelativeLayout mViewQQZone;
    @BindView(R.id.relative_sina)
    RelativeLayout mViewSina;
    @BindView(R.id.relative_save_photo)
    RelativeLayout mViewSavePhoto;
    /**
     * Created in loadUrl during initView; onPause, onResume, onDestroy and getWebViewBitmap all
     * dereference it.
     */
    private AgentWeb mWebView;
    private String mUrl;
    private String mShareTitleText;
    /**
     * Poster URL plus a timestamp query, so each load uses a distinct address.
     */
    private String mCurrentUrl;
    private ShareInfoBean mShareBean;
    private String mShareImageUrl;
    private View mScrollWebviewLayout;
    String mType;
    private int mArticleID;
    private String mPosterUrl;

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        //新闻的类型，包括“新闻”、“自媒体文章”
        mType = intent.getStringExtra("intent_TYPE");
        //新闻ID
        mArticleID = intent.getIntExtra("intent_article_id", 0);

        // Example: type "media" and id 42 give getWebUrl() + "/app/html/poster.html?id=42&type=1";
        // "new" gives the same without "&type=1".
        if (mType.equals("new")) {
            mPosterUrl = getWebUrl() + "/app/html/poster.html" + "?id=" + mArticleID;
        } else if (mType.equals("media")) {
            mPosterUrl = getWebUrl() + "/app/html/poster.html" + "?id=" + mArticleID + "&type=1";
        }

        // An id of 0 means no article: the caller's "intent_url" replaces whatever URL was built
        // above, for any type.
        if (mArticleID == 0) {
            mPosterUrl = intent.getStringExtra("intent_url");
        }
    }

    @Override
    protected String initTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTitleText.setVisibility(View.VISIBLE);
        mImageMore.setVisibility(View.GONE);
        // Looks up the same view the binding already set, so mContent ends up as that view either
        // way.
        mContent = (ScrollView) findViewById(R.id.layout_content_web);
        loadUrl();
        mShareBean = new ShareInfoBean();

        // The five share rows differ only in the SHARE_MEDIA target; each click renders a new
        // bitmap of the page as it is at that moment.
        mViewWeChat.setOnClickListener((v -> {
            ShareHelper.getInstance().init(this, mShareBean, SHARE_MEDIA.WEIXIN)
                    .share(getWebViewBitmap());
        }));
        mViewWeChatFrinds.setOnClickListener((v -> ShareHelper.getInstance().init(this, mShareBean, SHARE_MEDIA.WEIXIN_CIRCLE)
                .share(getWebViewBitmap())));
        mViewQQ.setOnClickListener((v -> ShareHelper.getInstance().init(this, mShareBean, SHARE_MEDIA.QQ)
                .share(getWebViewBitmap())));
        mViewQQZone.setOnClickListener((v -> ShareHelper.getInstance().init(this, mShareBean, SHARE_MEDIA.QZONE)
                .share(getWebViewBitmap())));
        mViewSina.setOnClickListener((v -> ShareHelper.getInstance().init(this, mShareBean, SHARE_MEDIA.SINA)
                .share(getWebViewBitmap())));
        // Saving runs only after the permission result arrives on the main thread; a denial shows
        // a toast and no bitmap is made.
        mViewSavePhoto.setOnClickListener((view) -> {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            Bitmap bitmap = getWebViewBitmap();
                            if (bitmap != null) {
                                saveImage(bitmap);
                            }
                        } else {
                            ToastUtils.showShort(PosterActivity.this, "拒绝文件读写权限！！请同意后再试！！");
                        }
                    });

        });
    }

    /**
     * Writes the bitmap to a file named "<millis>_image" on a computation thread and adds it to
     * the gallery. It then reports the path on the main thread.
     */
    private void saveImage(Bitmap bitmap) {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            String path = VideoUtils.saveBitmap(bitmap, System.currentTimeMillis() + "_image");
            saveImageToGallery(PosterActivity.this, path);
            emitter.onNext(path);
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String path) {
                        // An empty path is treated as a failure and sent to onError by hand, so
                        // both outcomes end in a toast.
                        if (!TextUtils.isEmpty(path)) {
                            ToastUtils.showShort(PosterActivity.this, "已经保存到图库!!");
                        } else {
                            onError(new Exception("保存到图库失败!!"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort(PosterActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Renders the whole page into one bitmap. Its height is the CSS content height times the
     * WebView scale, rounded. Before the page has a size it returns null after a toast.
     */
    private Bitmap getWebViewBitmap() {
        WebView webView = mWebView.getWebCreator().getWebView();
        float scale = webView.getScale();
        int width = webView.getWidth();
        // Example: content height 2000 at scale 2.625 gives 5250.5, and adding 0.5 before the int
        // cast rounds it to 5250 pixels.
        int height = (int) (webView.getContentHeight() * scale + 0.5);
        if (width <= 0 || height <= 0) {
            ToastUtils.showShort(PosterActivity.this, "页面尚未加载完成，请稍后再试！！");
            return null;
        }
        // RGB_565 takes 2 bytes per pixel and has no alpha; a 1080 × 5250 page needs about 11.3
        // MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        webView.draw(canvas);

        return bitmap;
    }

    /**
     * Sets up the WebView and starts loading mCurrentUrl; the page stays invisible until
     * onPageFinished.
     */
    private void loadUrl() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Without this, Lollipop and later draw only the visible part of a WebView, and
            // getWebViewBitmap would capture a mostly blank page. It has to run before the WebView
            // is created below.
            WebView.enableSlowWholeDocumentDraw();
        }
        // Remote debugging of web contents is on only for debuggable builds.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mContent.setVisibility(View.INVISIBLE);
        // Adding "&t=" assumes the URL already has a query; the time value makes each load unique.
        mCurrentUrl = mPosterUrl + "&t=" + System.currentTimeMillis();
        // Registering this activity as "App" gives page scripts access to its @JavascriptInterface
        // methods, which is how the onPageFinished script reaches resize.
        mWebView = AgentWeb.with(this)
                .setAgentWebParent(mContent, new FrameLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setWebViewClient(mWebViewClient)
                .addJavascriptInterface("App", this)
                .setWebChromeClient(mWebChromeClient)
                .createAgentWeb()
                .ready()
                .go(mCurrentUrl);
        Loger.e("123", "-------加载的地址------" + mCurrentUrl);
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title is kept as the share title text.
            mShareTitleText = title;
        }

    };

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Passes the body's rendered height back through the "App" bridge into resize.
            view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");//调用JS方法
            mContent.setVisibility(View.VISIBLE);
            mContent.setVisibility(View.VISIBLE);
            // Adds an @font-face rule and forces it on every element. Its font URL ends in
            // font.ttf, so shouldInterceptRequest below serves it from the app's assets.
            view.loadUrl("javascript:" +
                    "!function(){" +
                    "s=document.createElement('style');" +
                    "s.innerHTML=\"@font-face{font-family:myttf;src:url('****/fonts/font.ttf');}*{font-family:myttf !important;}\";" +
                    "document.getElementsByTagName('head')[0].appendChild(s);" +
                    "document.getElementsByTagName('body')[0].style.fontFamily = \"myttf\";" +
                    "}()");
            super.onPageFinished(view, url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            WebResourceResponse response = super.shouldInterceptRequest(view, request);
            // Any request whose URL contains "font.ttf" gets the bundled asset; if opening it
            // fails, the default response is returned.
            if (request.getUrl() != null && request.getUrl().toString().contains("font.ttf")) {
                try {
                    return new WebResourceResponse("application/x-font-ttf", "UTF8", getAssets().open("fonts/font.ttf"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return response;
        }
    };

    @Override
    protected void onPause() {
        // The WebView is paused before the activity's own onPause; onResume and onDestroy forward
        // the same way.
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
     * 设置适应自己屏幕尺寸
     *
     * @param height
     */
    @JavascriptInterface
    public void resize(final float height) {
        // Called from page JavaScript, not the main thread, so all view work is posted. The width
        // is set to the full screen width in pixels.
        final float scale = getResources().getDisplayMetrics().density;
        final int setWidHeight = getResources().getDisplayMetrics().widthPixels;
        // Posting to mContent waits until the ScrollView has been laid out, so getHeight returns
        // its measured height; the WebView is then given that height.
        mContent.post(new Runnable() {
            @Override
            public void run() {
                int weight = mContent.getHeight();

                runOnUiThread(() -> {
                    mWebView.getWebCreator().getWebView().setLayoutParams(new FrameLayout.LayoutParams(setWidHeight, weight));
                });

            }
        });
    }

    @Override
    public AgentWeb getWebView() {
        return mWebView;
    }

    /**
     * Copies the saved file into the MediaStore and then asks the system to rescan it, so it shows
     * up in the gallery. A missing file is only logged.
     */
    public static void saveImageToGallery(Context context, String filePath) {
        File file = new File(filePath);
        try {
            // Uses the text after the last '/' as the title, e.g. "/a/b/17_image.jpg" gives
            // "17_image.jpg".
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later, the single file is scanned, and once the scan completes its
            // content URI is broadcast as a scan request.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(uri);
                    context.sendBroadcast(mediaScanIntent);
                }
            });
        } else {
            // On older versions, the parent folder is broadcast as a mounted volume instead of
            // scanning the single file.
            String relationDir = file.getParent();
            File file1 = new File(relationDir);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file1.getAbsoluteFile())));
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_poster;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }
}
