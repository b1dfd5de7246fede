/*
 * Static helpers that open the app's screens, each building an explicit Intent, putting the extras
 * the target screen reads and starting it from the given Context. Several link routes check
 * whether a URL contains "live" and, if so, parse a live id out of it with checkLiveArticle and
 * open the live details screen instead. Web links are passed through getUrlAndCurrentTime, which
 * appends a millisecond "t=" value to ".html" URLs. Publish, favourites and the work circle
 * screens first read the account from a BaseActivity and send the user to login when none is
 * found.
 */
package com.android.tyrb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.tyrb.base.BaseActivity;
import com.android.tyrb.comment.view.CommentActivity;
import com.android.tyrb.greenhouse.view.PublishActivity;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.bean.ColumnsBean;
import com.android.tyrb.home.view.AllColumnsActivity;
import com.android.tyrb.home.view.ColumnsActivity;
import com.android.tyrb.home.view.CustomColumnActivity;
import com.android.tyrb.home.view.ImageActivity;
import com.android.tyrb.home.view.LinkWebViewActivity;
import com.android.tyrb.home.view.LoginActivity;
import com.android.tyrb.home.view.NewsDetailsActivity;
import com.android.tyrb.home.view.NewsLinkDetailsActivity;
import com.android.tyrb.home.view.PlayerActivity;
import com.android.tyrb.home.view.SearchArticleActivity;
import com.android.tyrb.home.view.SearchKeyWordActivity;
import com.android.tyrb.home.view.SpecialActivity;
import com.android.tyrb.user.view.CollectArticlesActivity;
import com.android.tyrb.user.view.MyCreatArticlesActivity;
import com.android.tyrb.user.view.UserCenterCommentActivity;
import com.android.tyrb.usercenter.view.ForgetPwdActivity;
import com.android.tyrb.usercenter.view.HistoryActivity;
import com.android.tyrb.usercenter.view.PushArticlesActivity;
import com.android.tyrb.usercenter.view.PushCodePageActivity;
import com.android.tyrb.usercenter.view.RegistActivity;
import com.android.tyrb.usercenter.view.SettingActivity;
import com.android.tyrb.usercenter.view.UserInfoActivity;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.welcome.view.SplashActivity;
import com.android.tyrb.workenum.view.CategoryActivity;
import com.android.tyrb.workenum.view.MediaDetailsActivity;
import com.android.tyrb.workenum.view.WorkerNumNewsDetailsActivity;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.live.ui.LiveDetailsActivity;

/**
 * 类描述:界面跳转工具类
 */

public class ActivityUtils {
    /**
     * 稿件详情
     */
    public static void routeNewsDetailsActivity(Context mContext, HashMap<String, String> mHashMap) {
        // The map goes through JSON so that each key matching an Article JSON field fills that
        // field; keys with no matching field are dropped and missing fields keep their defaults.
        Gson gson = new Gson();
        String s = gson.toJson(mHashMap);
        Article article = gson.fromJson(s, Article.class);
        routeNewsDetailsActivity(mContext, article);
    }


    /**
     * 启动页
     */
    public static void routeSplashActivity(Context mContext) {
        Intent intent = new Intent(mContext, SplashActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context such as the
        // application; without it Android refuses to start an activity from such a Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        Loger.e("123", "-------------------跳转-----------body-----");
    }


    /**
     * 稿件详情
     */
    public static void routeNewsDetailsActivity(Context mContext, Article mArticle) {
        Intent intent = new Intent(mContext, NewsDetailsActivity.class);
        // Extra keys are the contract with the receiving screen: detail screens read "article",
        // while the special and comment screens read "intent_article", so renaming a key here
        // breaks the target.
        intent.putExtra("article", mArticle);
        mContext.startActivity(intent);
    }

    /**
     * 稿件详情
     */
    public static void routeNewsDetailsActivity(Context mContext, Article mArticle, int newsType, String itemDetailUrl) {
        Intent intent = new Intent(mContext, NewsDetailsActivity.class);
        intent.putExtra("article", mArticle);
        intent.putExtra("newstype", newsType);
        intent.putExtra("link", itemDetailUrl);
        mContext.startActivity(intent);
    }

    /**
     * 跳转稿件webH5详情
     */

    public static void routeNewsWebDetailsActivity(Context mContext, Article mArticle, String url) {
        Intent intent = new Intent(mContext, LinkWebViewActivity.class);
        intent.putExtra("article", mArticle);
        // The URL gets a "t=" millisecond value appended when it is an ".html" link without one,
        // so the web page sees a new query on each open.
        intent.putExtra("intent_url", getUrlAndCurrentTime(url));
        mContext.startActivity(intent);
    }


    /**
     * 图集
     */
    public static void routeImageActivity(Context mContext, Article mArticle) {
        Intent intent = new Intent(mContext, ImageActivity.class);
        intent.putExtra("article", mArticle);
        mContext.startActivity(intent);
    }


    /**
     * 视频
     */
    public static void routePlayerActivity(Context mContext, String url) {
        // A null or empty URL opens nothing and gives no feedback to the caller.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(mContext, PlayerActivity.class);
            intent.putExtra("url", url);
            mContext.startActivity(intent);
        }
    }

    /**
     * 登录
     */
    public static void routeLoginActivity(Context mContext) {
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * 登录 登录成功后会吊起评论
     */
    public static void routeLoginActivityAndMessage(Context mContext) {
        Intent intent = new Intent(mContext, LoginActivity.class);
        // The extra pair is only a marker for LoginActivity; the plain login route sends none.
        intent.putExtra("intent_key_newsdetails", "intent_value_message_newsdetails");
        mContext.startActivity(intent);
    }

    /**
     * 用户中心评论列表
     */
    public static void routeUsercenterCommentActivity(Context mContext) {
        Intent intent = new Intent(mContext, UserCenterCommentActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * 原生或H5webview
     */
    public static void routeLinkWebviewActivity(Context mContext, String url) {
        // "live" anywhere in the URL takes the live path; the timestamp added first lands after a
        // "&" and is cut off again by checkLiveArticle's split.
        if (url.contains("live")) {
            checkLiveArticle(mContext, getUrlAndCurrentTime(url));
        } else {
            Intent intent = new Intent(mContext, LinkWebViewActivity.class);
            intent.putExtra("intent_url", getUrlAndCurrentTime(url));
            mContext.startActivity(intent);
        }
    }

    /**
     * 跳转标题查询的结果
     *
     * @param srcText  查询的文字条件
     */
    public static void routeSearchKeyWordActivity(Context mContext, String srcText, int columnId) {
        Intent intent = new Intent(mContext, SearchKeyWordActivity.class);
        intent.putExtra("intent_keyword", srcText);
        intent.putExtra("intent_src_column_id", columnId);
        mContext.startActivity(intent);
    }

    /**
     * 原生或H5webview
     */
    public static void routeLinkWebviewActivity(Context mContext, String url, int voice_id) {
        // Same routing as the single-argument overload; the voice id is only passed on the web
        // path, the live path drops it.
        if (url.contains("live")) {
            checkLiveArticle(mContext, getUrlAndCurrentTime(url));
        } else {
            Intent intent = new Intent(mContext, LinkWebViewActivity.class);
            intent.putExtra("intent_url", getUrlAndCurrentTime(url));
            intent.putExtra("intent_voice_id", voice_id);
            mContext.startActivity(intent);
        }
    }

    /**
     * 数字报详情
     */
    public static void routeShuZiBaoLinkWebviewActivity(Context mContext, Article mArticle, String url) {
        Intent intent = new Intent(mContext, NewsDetailsActivity.class);
        intent.putExtra("article", mArticle);
        // Unlike the detail overload with a link, which uses the "link" key, this one passes the
        // URL under "intent_url".
        intent.putExtra("intent_url", getUrlAndCurrentTime(url));
        mContext.startActivity(intent);
    }


    /**
     * 直播详情
     */
    public static void routeLiveDetailsActivity(Context mContext, int liveId) {
        Intent intent = new Intent(mContext, LiveDetailsActivity.class);
        intent.putExtra("is_live", true);
        intent.putExtra("LIVE_ID", liveId);
        mContext.startActivity(intent);
    }


    /**
     * 外链跳转
     */
    public static void routeNewsLinkDetailsActivity(Context mContext, Article article) {
        // Here the article URL goes to checkLiveArticle without a timestamp; a null URL fails at
        // contains.
        String articleUrl = article.getArticleUrl();
        if (articleUrl.contains("live")) {
            checkLiveArticle(mContext, articleUrl);
        } else {
            routeNewsLinkDetailsAc(mContext, article);
        }
    }

    public static void routeNewsLinkDetailsAc(Context mContext, Article article) {
        Intent intent = new Intent(mContext, NewsLinkDetailsActivity.class);
        intent.putExtra("article", article);
        mContext.startActivity(intent);
    }

    /**
     * 注册
     */
    public static void routeRegistActivity(Context mContext) {
        Intent intent = new Intent(mContext, RegistActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 用户信息
     */
    public static void routeUserInfoActivity(Context mContext) {
        Intent intent = new Intent(mContext, UserInfoActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 专题
     */
    public static void routeSpecialActivity(Context mContext, Article mArticle, boolean isfinish) {
        // When isfinish is true the Context must be an Activity, since it is cast before finish;
        // finishing after startActivity makes the new screen replace the current one.
        Intent intent = new Intent(mContext, SpecialActivity.class);
        intent.putExtra("intent_article", mArticle);
        mContext.startActivity(intent);
        if (isfinish) {
            ((Activity) mContext).finish();
        }
    }

    /**
     * 栏目列表
     */
    public static void routeColumnsActivity(Context mContext, boolean isfinish, int srcColumnID) {
        // The Context is always cast to Activity, so this route needs an Activity; when it already
        // is the columns screen nothing is opened, so the screen is not stacked on itself.
        if (!((Activity) mContext instanceof ColumnsActivity)) {
            Intent intent = new Intent(mContext, ColumnsActivity.class);
            intent.putExtra("intent_src_column_id", srcColumnID);
            mContext.startActivity(intent);
            if (isfinish) {
                ((Activity) mContext).finish();
            }
        }
    }

    /**
     * 评论
     */
    public static void routeCommentActivity(Context mContext, Article item) {
        Intent intent = new Intent(mContext, CommentActivity.class);
        intent.putExtra("intent_article", item);
        mContext.startActivity(intent);
    }

    /**
     * 环境栏目跳转
     */
    public static void routeEnironmentColumn(Context mContext, Article mArticle) {
    }

    /**
     * 搜索
     */
    public static void routeSearchActivity(Context mContext) {
        Intent intent = new Intent(mContext, SearchArticleActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 跳转发布
     */
    public static void routePublishActivity(Context mContext, int cid) {
        // Only a BaseActivity can supply the account; any other Context counts as logged out and
        // goes to login instead of publishing.
        Account account = null;
        if (mContext instanceof BaseActivity) {
            account = ((BaseActivity) mContext).getAccountInfo();
        }
        if (account == null) {
            routeLoginActivity(mContext);
        } else {
            Intent intent = new Intent(mContext, PublishActivity.class);
            intent.putExtra("intent_cid", cid);
            mContext.startActivity(intent);
        }

    }

    /**
     * 跳转发布
     */
    public static void routePublishActivity(Context mContext, int cid, String name) {
        // Same login gate as the two-argument overload, with the column name passed on as an
        // extra.
        Account account = null;
        if (mContext instanceof BaseActivity) {
            account = ((BaseActivity) mContext).getAccountInfo();
        }
        if (account == null) {
            routeLoginActivity(mContext);
        } else {
            Intent intent = new Intent(mContext, PublishActivity.class);
            intent.putExtra("intent_cid", cid);
            intent.putExtra("intent_column_name", name);
            mContext.startActivity(intent);
        }

    }

    /**
     * 跳转收藏
     */
    public static void routeCollectActivity(Activity mActivity) {
        // Login gate as in routePublishActivity: a null account, or a caller that is not a
        // BaseActivity, leads to login.
        Account account = null;
        if (mActivity instanceof BaseActivity) {
            account = ((BaseActivity) mActivity).getAccountInfo();
        }
        if (account == null) {
            routeLoginActivity(mActivity);
        } else {
            Intent intent = new Intent(mActivity, CollectArticlesActivity.class);
            mActivity.startActivity(intent);
        }
    }

    /**
     * 跳转媒体分类
     */
    public static void routeCategoryActivity(Context mContext,int mediaID) {
        Intent intent = new Intent(mContext, CategoryActivity.class);
        intent.putExtra("intent_media_id",mediaID);
        mContext.startActivity(intent);
    }


    /**
     * 工作圈
     */
    public static void routeMyCreatArticleActivity(Activity mActivity) {
        // Same login gate as routeCollectActivity, opening the user's own articles screen once an
        // account exists.
        Account account = null;
        if (mActivity instanceof BaseActivity) {
            account = ((BaseActivity) mActivity).getAccountInfo();
        }
        if (account == null) {
            routeLoginActivity(mActivity);
        } else {
            Intent intent = new Intent(mActivity, MyCreatArticlesActivity.class);
            mActivity.startActivity(intent);
        }



    }

    /**
     * 我的发布
     */
    public static void routePushArticlesActivity(Context mContext) {
        Intent intent = new Intent(mContext, PushArticlesActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * 历史
     */
    public static void routeHistoryActivity(Context mContext) {
        Intent intent = new Intent(mContext, HistoryActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 系统设置
     */
    public static void routeSettingActivity(Context mContext) {
        Intent intent = new Intent(mContext, SettingActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * 忘记密码
     */
    public static void routeForgetPwdActivity(Context mContext) {
        Intent intent = new Intent(mContext, ForgetPwdActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * 工作圈_媒体详情
     */
    public static void routeMediaDetailsActivity(Context mContext, int id) {
        Intent intent = new Intent(mContext, MediaDetailsActivity.class);
        intent.putExtra("media_id", id);
        mContext.startActivity(intent);
    }

    /**
     * 工作圈_新闻详情
     */
    public static void routeWorkerNumNewsDetailsActivity(Context mContext, int id) {
        Intent intent = new Intent(mContext, WorkerNumNewsDetailsActivity.class);
        intent.putExtra("news_data", id);
        mContext.startActivity(intent);
    }

    /**
     * 打开二维码页面
     */
    public static void routePushCodePageActivity(Activity mActivity) {
        Intent intent = new Intent(mActivity, PushCodePageActivity.class);
        mActivity.startActivity(intent);
    }


    /**
     * 编辑自定义栏目
     */
    public static void routeCustomColumn(Activity mActivity, List<ColumnsBean> mColumnsData) {
        Intent intent = new Intent(mActivity, CustomColumnActivity.class);
        // The list is cast to Serializable, so the runtime list must implement it or the cast
        // throws.
        intent.putExtra("intent_columns", (Serializable) mColumnsData);
        // The result comes back to the caller's onActivityResult under request code 3001, which
        // the caller has to match.
        mActivity.startActivityForResult(intent, 3001);
    }

    /**
     * 跳转到定制更多
     *
     * @param cid       当前id
     */
    public static void routeAllColumnsActivity(Activity mActivity, int cid) {
        Intent intent = new Intent(mActivity, AllColumnsActivity.class);
        intent.putExtra("intent_columns_id", cid);
        mActivity.startActivity(intent);
    }


    /**
     * 从直播链接中取出直播id并跳转直播详情
     */
    public static void checkLiveArticle(Context mContext, String url) {
        // The URL must contain "live.html" followed by a key=value pair, or the array index or
        // parseInt throws. The pattern is a regex, so "?" makes the last "l" optional rather than
        // matching a literal "?". Example: ".../live.html?id=12&t=99" splits into "?id=12&t=99",
        // the "&" split keeps "?id=12", the "=" split gives "12", and live 12 opens.
        String abc = url.split("live.html?")[1].split("&")[0];
        String liveId = abc.split("=")[1];
        routeLiveDetailsActivity(mContext, Integer.parseInt(liveId));
    }

    /**
     * 获取链接 链接需要带有 时间戳
     */
    public static String getUrlAndCurrentTime(String mUrl) {
        String url = mUrl;
        // Any "t=" counts as present, including inside another key such as "cat=5", and URLs
        // without ".html" are returned unchanged.
        if (!url.contains("t=") && url.contains(".html")) {
            // Examples: "b.html?" becomes "b.html?t=<millis>", "a.html?x=1" becomes
            // "a.html?x=1&t=<millis>", and "c.html" becomes "c.html?t=<millis>".
            if (url.endsWith("?")) {
                url = mUrl + "t=" + System.currentTimeMillis();
            } else {
                if (url.contains("?")) {
                    url = mUrl + "&t=" + System.currentTimeMillis();
                } else {
                    url = mUrl + "?t=" + System.currentTimeMillis();
                }
            }
        }
        return url;
    }
}
