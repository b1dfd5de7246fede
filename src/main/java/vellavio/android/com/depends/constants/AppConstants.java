/*
 * Collects the string keys used for cache entries, preferences and intent extras, plus a few
 * numeric defaults, grouped into static nested classes by screen or feature, so callers write
 * names such as AppConstants.home.KEY_CACHE_NEWS_LIST. The class has no state and no behavior.
 * Every member is a static final String or int set from a literal, which makes it a compile-time
 * constant that Java copies into each class that reads it. Changing a value therefore needs every
 * dependent class recompiled, and for persisted keys it also leaves whatever was stored under the
 * old text unreachable.
 */
package vellavio.android.com.depends.constants;

/**
 * 默认配置相关类
 * 包括
 * SharedPreferences值
 * ACache的KEY
 * intent传递参数key
 */
public final class AppConstants {

    /**
     * Keys for the startup screen: update prompts, system configuration, privacy checks,
     * templates, column lists and the magic window intent extras. KEY_CACHE_TEMPLATE_NAME begins
     * with the full text of KEY_CACHE_TEMPLATE, so any search for keys starting with
     * "cache_Template_" also matches the template name entries. NAME_CACHE_TEMPLATE_NAME holds a
     * file name with a .zip extension rather than a plain key.
     */
    public static final class welcome {
        /**
         * 启动页用来缓存版本更新信息
         */
        public static final String NAME_CACHE_IGNORE_VERSION = "ignore_version";
        /**
         * The literal is the exact stored key, so it must stay spelled as it is for entries
         * written earlier to be found again.
         */
        public static final String NAME_CACHE_IS_SHOW_UPDATE = "is_show_uodate";
        /**
         * 启动页用于缓存系统配置
         */
        public static final String KEY_CACHE_CONFIG = "cache_config";
        /**
         * 缓存用户隐私检测
         */
        public static final String KEY_CACHE_CHECK_PRIVACY = "check_user_privacy";
        /**
         * 缓存栏目修改状态的KEY
         */
        public static final String KEY_CACHE_COLUMNS_CHANGE = "serverColumnChange_";
        /**
         * 缓存当前模板
         */
        public static final String KEY_CACHE_TEMPLATE = "cache_Template_";
        /**
         * 缓存当前模板更新名称
         */
        public static final String KEY_CACHE_TEMPLATE_NAME = "cache_Template_Name_";
        /**
         * 当前模板文件名称
         */
        public static final String NAME_CACHE_TEMPLATE_NAME = "localTemplate.zip";
        /**
         * 缓存栏目的KEY
         */
        public static final String KEY_CACHE_ALL_COLUMNS = "cache_allColumns_";
        /**
         * 缓存用户定制栏目的KEY
         */
        public static final String KEY_CACHE_SELECTED_COLUMNS = "cache_selected_columns_";
        /**
         * 缓存未 用户定制栏目的KEY
         */
        public static final String KEY_CACHE_UNSELECTED_COLUMNS = "cache_unselected_columns_";
        /**
         * 魔窗Interaction
         */
        public static final String INTENT_MAGIC_WINDOW_ID = "magic_window_id";
        /**
         * 魔窗Interaction
         */
        public static final String INTENT_MAGIC_WINDOW_FLAG = "magic_window_flag";
        /**
         * 魔窗Interaction
         */
        public static final String INTENT_MAGIC_WINDOW_TYPE = "magic_window_type";
    }

    /**
     * Keys for the home screen: invite web view intent flags, night mode, news lists and their
     * cache times, do-not-disturb push state, tip-off data and home service data, plus two integer
     * settings. KEY_CACHE_NEWS_CACHE_TIME is only "time_", the shortest and most generic key in
     * this group.
     */
    public static final class home {
        /**
         * WEBVIEW 是否显示分享码输入框
         */
        public static final String INTENT_INVITE_IS_SHOW_SEARCHBAR = "searchbar";
        /**
         * 从邀请码进入一下页面
         */
        public static final String INTENT_INVITE_CODE_MALL = "isMall";
        /**
         * 夜间模式
         */
        public static final String KEY_CACHE_NIGHTMODE = "nightmode_cache";
        /**
         * 用来缓存新闻缓存时间的KEY，value缓存时间
         */
        public static final String KEY_CACHE_NEWS_CACHE_TIME = "time_";
        /**
         * 用来缓存新闻的KEY
         */
        public static final String KEY_CACHE_NEWS_LIST = "news_list_";
        /**
         * 用来缓存免打扰模式状态的KEY
         */
        public static final String KEY_CACHE_QUITE_PUSH = "quitepush_cache_";
        /**
         * 爆料
         */
        public static final String KEY_CACHE_BAOLIAO = "baoliao_cache_";
        /**
         * 首页service_data的KEY
         */
        public static final String KEY_CACHE_HOME_SERVICE = "home_service_data";
        /**
         * Fixed value 1800, with no unit stated here; as a compile-time int it is copied into
         * every class that reads it, so an edit takes effect only in classes recompiled
         * afterwards.
         */
        public static final int TIME_30 = 1800;
        /**
         * 默认栏目的种类
         */
        public static final int NEWS_TYPE_COUNT = 9;
    }

    /**
     * Keys for article detail pages: font size, template download, cached news, live and
     * special-topic data, and the intent extras that carry an article's title, ids, counts,
     * live-stream details and links between screens. EPAPER_DEFAULT_COLUMNID, 999999999, fits
     * under int's maximum of 2147483647. KEY_FIRST_SHOW is the one-character key "1", so any other
     * extra named "1" in the same Intent or Bundle would overwrite it.
     */
    public static final class detail {
        /**
         * 缓存字号信息
         */
        public static final String KEY_CACHE_DETAIL_FONTSIZE = "detailFontSize";
        /**
         * 默认报纸栏目ID
         */
        public static final int EPAPER_DEFAULT_COLUMNID = 999999999;

        /**
         * 分享跳模板key
         */
        public static final String KEY_CACHE_TEMPLATE_DOWN = "newsTemplateDown";
        /**
         * 缓存新闻的key
         */
        public static final String KEY_CACHE_NEWS_DETAIL = "news_detail_";
        /**
         * 缓存直播数据的key
         */
        public static final String KEY_CACHE_LIVING = "news_living";
        /**
         * 缓存专题数据的key
         */
        public static final String KEY_CACHE_SPECIAL = "news_special";
        /**
         * 标题
         */
        public static final String KEY_INTENT_NEWSTITLE = "news_title";
        /**
         * 摘要
         */
        public static final String KEY_INTENT_NEWSABSTRACT = "news_abstract";
        /**
         * id
         */
        public static final String KEY_INTENT_NEWSID = "news_id";
        /**
         * 栏目ID
         */
        public static final String KEY_INTENT_COLUMNID = "column_id";
        /**
         * 栏目页面地址
         */
        public static final String KEY_INTENT_COLUMNID_CONTENTURL = "column_url";
        /**
         * 爆料状态
         */
        public static final String KEY_INTENT_COLUMN_ISASK = "isAsk";
        /**
         * 爆料  状态开启栏目名称
         */
        public static final String KEY_INTENT_COLUMN_FULL_NAME = "columnFullName";
        /**
         * 大图url
         */
        public static final String KEY_INTENT_COLUMN_IMAGEURL = "leftImageUrl";
        /**
         * 是否是问政
         */
        public static final String KEY_INTENT_COLUMN_ISASK_PLUS = "isAskPlus";
        /**
         * 用户是否登录并跳转到首页
         */
        public static final String KEY_NEED_LOGIN_INTO_APP = "need_login_into_app";
        /**
         * 新闻跳转来源
         */
        public static final String KEY_INTENT_ISDETAIL = "isdetail";
        /**
         * 是否首页跳转
         */
        public static final String KEY_FIRST_SHOW = "1";
        /**
         * 活动
         */
        public static final String KEY_INTENT_ISACTIVE = "isactive";
        /**
         * 活动状态
         */
        public static final String KEY_INTENT_ISACTIVE_STATUS = "activestatus";
        /**
         * 报纸名称
         */
        public static final String KEY_INTENT_EPAPER = "epaper";
        /**
         * 目前栏目
         */
        public static final String KEY_INTENT_CUREPAPER = "currentEpaper";
        /**
         * 点赞数
         */
        public static final String KEY_INTENT_NEWSPRISE_COUNT = "countPraise";
        /**
         * 评论数
         */
        public static final String KEY_INTENT_NEWCOMMENT_COUNT = "countComment";
        /**
         * 直播开始时间
         */
        public static final String KEY_INTENT_LIVE_STARTTIME = "liveStartTime";
        /**
         * 直播结束时间
         */
        public static final String KEY_INTENT_LIVE_ENDTIME = "liveEndTime";
        /**
         * 直播视频地址
         */
        public static final String KEY_INTENT_LIVE_VIDEOURL = "liveVidoUrl";
        /**
         * 直播参与人数
         */
        public static final String KEY_INTENT_LIVE_JOINCOUNT = "liveJoinCount";
        /**
         * 直播讨论开闭
         */
        public static final String KEY_INTENT_DISCUSSCLOSED = "discussClosed";
        /**
         * 新闻url
         */
        public static final String KEY_INTENT_NEWS_LINK = "newsLink";
        /**
         * 音频url
         */
        public static final String KEY_INTENT_ARTICLE_AUDIOURL = "article_audiourl";
        /**
         * 文章版本
         */
        public static final String KEY_INTENT_ARTICLE_VERSION = "article_version";
        /**
         * 文章类型
         */
        public static final String KEY_INTENT_ARTICLE_TYPE = "article_type";

    }

    /**
     * Holds the single key KEY_LOGIN, "login_key". This class name starts with a capital, unlike
     * most of its siblings, and callers must match that case exactly.
     */
    public static final class Login {
        /**
         * KeyName
         */
        public static final String KEY_LOGIN = "login_key";
    }

    /**
     * Keys for the member center. KEY_CACHE_MY_LOGIN is the bare word "login" and
     * KEY_CACHE_IS_LOGIN is "is_login", both distinct from Login.KEY_LOGIN. KEY_CACHE_USER_HEAD
     * holds a file name with a .png extension rather than a plain key.
     */
    public static final class memberCenter {
        /**
         * 登录信息
         */
        public static final String KEY_CACHE_MY_LOGIN = "login";

        /**
         * 用户积分信息
         */
        public static final String KEY_CACHE_USER_JIFEN = "member_jifen";

        /**
         * 用户头像
         */
        public static final String KEY_CACHE_USER_HEAD = "userphoto.png";

        /**
         * 我的评论
         */
        public static final String KEY_CACHE_MY_COMMENT_LIST = "my_comment";

        /**
         * is_login
         */
        public static final String KEY_CACHE_IS_LOGIN = "is_login";
    }

    /**
     * Two score mall cache keys. The refresh key is the URL key with "_refresh" added, so the two
     * stay distinct while sharing a readable prefix.
     */
    public static final class ScoreMall {
        /**
         * 缓存积分商城URL
         */
        public static final String KEY_CACHE_SCOREMALL_URL = "score_mall_url";

        /**
         * 缓存积分商城URL是否刷新
         */
        public static final String KEY_CACHE_SCOREMALL_URL_REFRESH = "score_mall_url_refresh";
    }

}
