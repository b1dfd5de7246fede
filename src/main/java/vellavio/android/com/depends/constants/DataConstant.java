package vellavio.android.com.depends.constants;

/**
 * 存储文件名、SharedPreferences键和intent参数键
 */
public class DataConstant {
    /**
     * 文章点赞存储
     */
    public final static String FILE_NAME_ARTICLES_CLICKGREAT  = "file_name_article_cache" ;

    /**
     * 文章缓存存储
     */
    public final static String FILE_NAME_ARTICLES_CACHE  = "file_name_article_cache_" ;

    /**
     * 栏目频道存储
     */
    public final static String FILE_NAME_COLUMN_CACHE = "file_name_column_cache_";

    /**
     * 积分
     */
    public final static String FILE_NAME_INTEGRAL  = "file_name_integral" ;

    /**
     * 定时器相关状态
     */
    public final static String FILE_NAME_SP_TIME = "file_name_sp_time" ;

    /**
     * 环境信息
     */
    public final static String FILE_NAME_ENVIRONINFOR_CACHE  = "file_name_EnvironInfor_cache" ;

    /**
     * 绿色家园点赞和点踩缓存
     */
    public final static String FILE_NAME_GREENHOUSE_PRAISE  = "file_name_greenhouse_praise" ;
    /**
     *城市定位
     */
    public final static String FILE_NAME_CITY_LOCATION  = "file_name_city_location" ;

    /**
     * 城市选择
     */
    public final static String FILE_NAME_CITY_LOCATION_SELECT  = "file_name_city_location_select" ;

    /**
     * 选择的城市
     */
    public final static String FILE_NAME_CITY_SELECT  = "file_name_city_select" ;
    /**
     * 通用数据存储
     */
    public final static String FILE_NAME_SP  = "file_name_sp" ;

    /**
     * 栏目数据存储
     */
    public final static String FILE_NAME_SP_COLUMNS  = "sp_name_columns" ;
    /**
     * 设置数据存储
     */
    public final static String FILE_NAME_SP_SETTING  = "sp_name_setting" ;
    /**
     * 默认字号
     */
    public final static String SP_KEY_SETTING_FONTSIZE  = "sp_key_setting_fontsize" ;

    /**
     * 首页刷新时间
     */
    public final static String SP_KEY_HOMEPAGE  = "sp_key_homepage_refresh_time" ;
    /**
     * 新闻页面是否显示触摸图片
     */
    public final static String SP_KEY_NEWS_SHOW_TOUCHIMAGE  = "sp_key_show_touch_image" ;

    /**
     * 來源自啟動頁
     */
    public final static String SP_KEY_SOURCE  = "sp_key_source" ;
    /**
     * 后台时间
     */
    public final static String SP_KEY_BACKGROUND  = "sp_key_background_time" ;
    /**
     * 是否首次
     */
    public final static String SP_KEY_ISFIRST  = "sp_key_isfirst" ;
    /**
     * 订阅栏目
     */
    public final static String SP_KEY_SUB_COLUMNS  = "sp_key_subcolumns_" ;
    /**
     * 未订阅栏目
     */
    public final static String SP_KEY_UNSUB_COLUMNS  = "sp_key_unsubcolumns_" ;

    /**
     * 新闻详情消息key
     */
    public final static String INTNET_KEY_MESSAGE_NEWSDETAILS  = "intent_key_newsdetails" ;
    /**
     * message.obj="intent_value_message_newsdetails" 跳转的通用标签
     */
    public final static String INTNET_VALUE_MESSAGE_NEWSDETAILS  = "intent_value_message_newsdetails" ;

    /**
     * 跳转的articleId
     */
    public final static String INTENT_KEY_ARTICLE_ID  = "intent_article_id" ;
    /**
     * 栏目ID
     */
    public final static String INTENT_KEY_COLUMNS_ID  = "intent_columns_id" ;
    /**
     * 栏目对象
     */
    public static final String INTENT_KEY_COLUMNS = "intent_columns";
    /**
     * URL
     */
    public final static String INTENT_KEY_URL  = "intent_url" ;
    /**
     * 栏目名称
     */
    public final static String INTENT_KEY_COLUMN_NAME  = "intent_column_name" ;
    /**
     * 原栏目ID
     */
    public final static String INTENT_KEY_SRC_COLUMN_ID  = "intent_src_column_id" ;
    /**
     * 文章
     */
    public final static String INTENT_KEY_ARTICLE  = "intent_article" ;
    /**
     * 追加刷新
     */
    public final static String INTENT_KEY_ADDREFRESH  = "intent_add_refresh" ;
    /**
     * 栏目id标签
     */
    public final static String INTENT_KEY_CID  = "intent_cid" ;
    /**
     * 音频id
     */
    public final static String INTENT_KEY_VOICE_ID  = "intent_voice_id" ;
    /**
     * 关键字
     */
    public final static String INTENT_KEY_KEYWORD  = "intent_keyword" ;
    /**
     * 联盟id
     */
    public final static String INTENT_KEY_MEDIAID  = "intent_media_id" ;

}
