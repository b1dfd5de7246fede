/*
 * Base activity for article detail screens that combine a web page with comments. It builds the
 * URL for a platform or work-account article, signs the user ID and push device token with MD5
 * over the value plus app_key, and installs them as cookies before returning the URL to load.
 * getWorkerNumNewsUrl and getServiceNewsUrl lead into getUrl, which calls setCookie.
 * dispatchTouchEvent watches two-finger pinches and steps a font index from 0 to 3, kept in ACache
 * under detailFontSize. It sends the matching size name to the page through changeDefaultFontSize,
 * which relies on the subclass's getWebView.
 */
package com.android.tyrb.base;

import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.R;
import com.android.tyrb.ReadApplication;
import com.android.tyrb.comment.base.CommentBaseActivity;
import com.android.tyrb.helper.cache.ACache;
import com.android.tyrb.umeng.UmengPushHelper;
import com.just.agentweb.AgentWeb;

import vellavio.android.com.depends.utils.MD5Util;
import vellavio.android.com.depends.utils.StringUtils;
import vellavio.android.com.depends.utils.ToastUtils;

public abstract class WebAndCommentBaseActivity extends CommentBaseActivity {

    /**
     * Appended to each ID before MD5 hashing in getUrl to form the sign values sent as cookies.
     */
    protected static final String app_key = "APP_KEY_PLACEHOLDER";
    /**
     * Recomputed on every getUrl call; empty when there is no push token.
     */
    private String deviceSign;
    /**
     * Pixel distances between the first two pointers, taken when the second finger goes down and
     * when one of the two lifts; their difference decides zoom in or out.
     */
    private double downLenght = 0.0, upLenght = 0.0;
    /**
     * Parallel arrays indexed by the cached font index 0 to 3: allFontSize holds the names passed
     * to the page's zoomFont, and allFontSizeDes the labels shown in the toast.
     */
    public String[] allFontSizeDes = new String[]{"小", "中", "大", "超大"};
    public String[] allFontSize = new String[]{"sm", "md", "lg", "hg"};


    /**
     * Supplies the AgentWeb instance that changeDefaultFontSize uses to run JavaScript, so it must
     * be ready before any pinch ends.
     */
    public abstract AgentWeb getWebView();

    protected String getWorkerNumNewsUrl(int id, int userID) {
        return getUrl(1, id, userID);
    }

    protected String getServiceNewsUrl(int id, int userID) {
        return getUrl(0, id, userID);
    }

    /**
     * @param tag         0 平台资讯  1 工作号资讯
     * @param articleId   资讯id
     * @return 返回最终加载的url
     */
    public String setCookie(int tag, int articleId, int userID, String userSign, String deviceID, String deviceIDsign) {
        // Any tag other than 0 or 1 leaves this empty, so the cookies are then set against an
        // empty URL.
        String url = "";
        String webUrl;
        // Prefers the configured web base URL and falls back to the application's share base URL
        // when no config is loaded.
        if (getConfigInfo() != null) {
            webUrl = getConfigInfo().getWebUrl();
        } else {
            webUrl = ReadApplication.getInstance().getShareBaseUrl();
        }
        if (tag == 0) {
            //原始url
            url = webUrl + "/app/html/new-article.html?id=" + articleId;
        } else if (tag == 1) {
            url = webUrl + "/app/html/media-article.html?id=" + articleId;
        }
        //需要将cookies同步
        CookieManager cookieManager = CookieManager.getInstance();
        //允许cookies
        cookieManager.setAcceptCookie(true);
        /*
         * 先清空本地所有cookie，然后重新加入cookie。
         */
        cookieManager.removeSessionCookie();// 移除
        // Clearing everything first leaves only the four values below, so cookies from a previous
        // user or article do not carry over.
        cookieManager.removeAllCookie();
        // A userID of 0 still sends userID=0, paired with an empty userIDSign.
        cookieManager.setCookie(url, "userID=" + userID);
        cookieManager.setCookie(url, "userIDSign=" + userSign);
        cookieManager.setCookie(url, "deviceID=" + deviceID);
        cookieManager.setCookie(url, "deviceSign=" + deviceIDsign);

        // 同步cookie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // flush on API 21 and later, or CookieSyncManager on older versions, persists the
            // cookies before the URL is handed back.
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
        // The caller gets the article URL passed through ActivityUtils.getUrlAndCurrentTime, while
        // the cookies stay set on the bare url.
        String newUrl = ActivityUtils.getUrlAndCurrentTime(url);
        return newUrl;
    }

    /**
     * @param tag 0 平台资讯  1 工作号资讯
     */
    private String getUrl(int tag, int articleId, int userID) {

        String useridsign = "";
        // A zero userID counts as no user and leaves the sign empty; userID 42, for example,
        // hashes the string "42" followed by app_key.
        if (userID != 0) {
            useridsign = MD5Util.md5(userID + app_key);
        }
        String deviceID = UmengPushHelper.getAppToken();
        // Without a push token, both the deviceID and deviceSign cookies are sent empty rather
        // than as a hash.
        if (!TextUtils.isEmpty(deviceID)) {
            deviceSign = MD5Util.md5(deviceID + app_key);
        } else {
            deviceSign = "";
        }

        return setCookie(tag, articleId, userID, useridsign, deviceID, deviceSign);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        ACache mCache = ACache.get(ReadApplication.getInstance());
        // Masking with ACTION_MASK strips the pointer index, so secondary-pointer events match the
        // cases below.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // The start distance is recorded only when a second finger joins a single one; a
                // third finger is ignored.
                if (event.getPointerCount() == 2)
                    downLenght = getDistance(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The pointer count still includes the finger being lifted, so 2 here means a
                // two-finger pinch is ending.
                if (event.getPointerCount() == 2) {
                    upLenght = getDistance(event);

                    String currentFontIndex = mCache.getAsString("detailFontSize");
                    // With no cached value, the pinch starts from index 1, the medium size.
                    if (!StringUtils.isNotNull(currentFontIndex)) {
                        currentFontIndex = "1";
                    }
                    int index = Integer.parseInt(currentFontIndex);
                    // A spread of more than 100 px steps up one size: from index 1, a 150 px
                    // spread picks allFontSize[2], toasts its label and caches "2". Moves within
                    // 100 px either way change nothing.
                    if (upLenght - downLenght > 100) {//放大
                        if (index < 3) {
                            changeDefaultFontSize(allFontSize[++index]);
                            ToastUtils.showShort(this, getResources().getString(R.string.detail_cur_fontsize) + allFontSizeDes[index]);
                            mCache.put("detailFontSize", "" + index);
                        } else if (index == 3) {
                            ToastUtils.showShort(this, getResources().getString(R.string.detail_cur_fontsize_big));
                        }
                    } else if (upLenght - downLenght < -100) {//缩小
                        if (index > 0) {
                            changeDefaultFontSize(allFontSize[--index]);
                            ToastUtils.showShort(this, getResources().getString(R.string.detail_cur_fontsize) + allFontSizeDes[index]);
                            mCache.put("detailFontSize", "" + index);
                        } else if (index == 0) {
                            ToastUtils.showShort(this, getResources().getString(R.string.detail_cur_fontsize_smaill));
                        }
                    }
                }
                break;
        }

        // The event is passed on in every case, so the web view and child views still receive the
        // pinch.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Straight-line distance between pointers 0 and 1; for example, dx 30 and dy 40 give 50. Both
     * call sites run only while two pointers are down.
     */
    private double getDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return Math.sqrt(x * x + y * y);
    }

    protected void changeDefaultFontSize(String fontSize) {
        // Builds a call to the page's zoomFont function with the size name, for example
        // zoomFont('lg').
        String baseJS = "zoomFont('" + fontSize + "')";
        getWebView().getJsAccessEntrace().callJs(baseJS);
    }


}
