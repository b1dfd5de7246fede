package com.android.zghjb.network.api;

import com.android.zghjb.base.BaseBean;
import com.android.zghjb.comment.bean.CommentListBean;
import com.android.zghjb.comment.bean.SubmitCommentBean;
import com.android.zghjb.greenhouse.bean.SaveAppArticleBean;
import com.android.zghjb.greenhouse.bean.UploadFileBean;
import com.android.zghjb.home.bean.AllColumnMessage;
import com.android.zghjb.home.bean.ArticleDetail;
import com.android.zghjb.home.bean.CityMedia;
import com.android.zghjb.home.bean.EventBean;
import com.android.zghjb.home.bean.FirstLevelColumn;
import com.android.zghjb.home.bean.IntegralEventBean;
import com.android.zghjb.home.bean.IsCollectBean;
import com.android.zghjb.home.bean.MyCollectArticleBean;
import com.android.zghjb.home.bean.MySubArticlesBean;
import com.android.zghjb.home.bean.MySubColumns;
import com.android.zghjb.home.bean.ParentColumn;
import com.android.zghjb.home.bean.SiteConfig;
import com.android.zghjb.home.bean.SubColumns;
import com.android.zghjb.home.bean.SunColumnBean;
import com.android.zghjb.home.bean.VoiceBean;
import com.android.zghjb.user.bean.GetSMSCode;
import com.android.zghjb.user.bean.MyCommentBean;
import com.android.zghjb.usercenter.bean.ChangeUserInfo;
import com.android.zghjb.usercenter.bean.ChangeUserPwd;
import com.android.zghjb.usercenter.bean.CheckPhoneCode;
import com.android.zghjb.usercenter.bean.ForgetPwd;
import com.android.zghjb.usercenter.bean.GetUserInfo;
import com.android.zghjb.usercenter.bean.LoginBean;
import com.android.zghjb.usercenter.bean.RegistBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import vellavio.android.com.depends.bean.AppConfig;

/**
 * Description: 所有请求接口类
 */

public interface ApiService {

    /**
     * @param sid sid
     * @return AppConfig
     */
    @GET("getConfig")
    Observable<AppConfig> getConfig(@Query("sid") String sid, @Query("width") int width, @Query("height") int height);

    /**
     * @return SiteConfig
     */
    @GET("http://203.0.113.10:3924/api/getSiteConfig?siteID=1&code=site.app.city.config")
    Observable<SiteConfig> getSiteConfig();

    /**
     * 首页顶部一级栏目
     *
     * @param cid 栏目id
     * @return FirstLevelColumn
     */
    @GET("getColumns")
    Observable<FirstLevelColumn> getColumns(@Query("cid") int cid);

    /**
     * 获取二级栏目
     *
     * @param cid 栏目id
     * @return SubColumns
     */
    @GET("getSubColumns")
    Observable<SubColumns> getSubColumns(@Query("cid") int cid, @Query("type") int type, @Query("order") String order);

    /**
     * 获取栏目信息
     *
     * @param cid 栏目id
     * @return ParentColumn
     */
    @GET("getColumn")
    Observable<ParentColumn> getColumn(@Query("cid") int cid);

    /**
     * 获取稿件列表
     *
     * @param cid          栏目id
     * @param rowNumber    每页条数
     * @param lastFileID   指定稿件ID之前的稿件,为第一次加载可以不用传
     * @param pageSize     每页稿件数量
     * @param orderBy      排序方式 asc 或 desc
     * @return AllColumnMessage
     */
    @GET("getArticles")
    Observable<AllColumnMessage> getArticles(@Query("cid") int cid, @Query("rowNumber") int rowNumber,
                                             @Query("lastFileID") int lastFileID, @Query("pageSize") int pageSize,
                                             @Query("orderby") String orderBy);

    /**
     * 获取文章详情
     *
     * @param aid 稿件id
     * @return ArticleDetail
     */
    @GET("getArticle")
    Observable<ArticleDetail> getArticle(@Query("aid") int aid);

    /**
     * 获取稿件2级栏目内容
     *
     * @param cid 父级id
     * @return SunColumnBean
     */
    @GET("getSunColumnList")
    Observable<SunColumnBean> getSunColumnList(@Query("cid") int cid);

    /**
     * 全站搜索
     *
     * @param sid       站点id
     * @param keyword   关键字
     * @param rowNumber 每页数量
     * @return AllColumnMessage
     */
    @GET("searchAll")
    Observable<AllColumnMessage> searchAll(@Query("sid") int sid, @Query("keyword") String keyword, @Query("rowNumber") int rowNumber);

    /**
     * 文章统计的阅读点赞等接口
     *
     * @param aid 稿件id
     * @return EventBean
     */
    @GET("getArticleStat?")
    Observable<EventBean> getArticleStat(@Query("aid") int aid);

    /**
     * 通过关键字查询数据
     *
     * @param keyWord         关键字
     * @param searchLocation  查找范围
     * @param columnID        栏目ID
     * @param subSiteID       子站ID
     * @param siteID          站点ID
     * @param includeSubNode  是否包含子栏目
     * @param beginTime       开始时间
     * @param endTime         结束时间
     * @param orderType       搜索结果排序规则
     * @param pageNumber      当前分页
     * @param pageSize        每页显示结果数
     * @return AllColumnMessage
     */
    @GET("searchKeyword")
    Observable<AllColumnMessage> searchKeyWord(@Query("keyWord") String keyWord,
                                               @Query("searchLocation") int searchLocation, @Query("columnID") int columnID
            , @Query("subSiteID") int subSiteID, @Query("siteID") int siteID, @Query("includeSubNode") int includeSubNode, @Query("beginTime") String beginTime
            , @Query("endTime") String endTime, @Query("orderType") int orderType
            , @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * 推荐
     *
     * @param rowNumber 起始行
     * @param pageSize  推送数
     * @return MyCollectArticleBean
     */
    @GET("getPushArticles")
    Observable<MyCollectArticleBean> getPushArticles(@Query("rowNumber") int rowNumber, @Query("pageSize") int pageSize);


    /**
     * 是否已经收藏
     *
     * @param aid  稿件id
     * @param uid  用户id
     * @param type 类型
     * @return IsCollectBean
     */
    @GET("isFavoriteArticle")
    Observable<IsCollectBean> getIsCollection(@Query("aid") int aid, @Query("uid") int uid, @Query("type") int type);

    /**
     * 获取指定文章的评论内容
     *
     * @param rootId     评论关联的对像id
     * @param type       评论类型
     * @param lastFileID 指定稿件ID之前的评论,为第一次加载可以不用传
     * @param rowNumber  取得结果数量
     * @return CommentListBean
     */
    @GET("getComments")
    Observable<CommentListBean> getCommentList(@Query("rootID") int rootId, @Query("type") int type,
                                               @Query("lastFileID") int lastFileID, @Query("rowNumber") int rowNumber);

    /**
     * 获取热门评论
     *
     * @param rootId 评论关联的对象id
     * @param type   评论类型
     * @return CommentListBean
     */

    @GET("getHotComments")
    Observable<CommentListBean> getHotCommentList(@Query("rootID") int rootId, @Query("type") int type);

    /**
     * 提交评论
     *
     * @param sid      站点id
     * @param rootId   关联对象id
     * @param type     评论类型
     * @param parentId 父评论id
     * @param userId   用户id
     * @param userName 用户名
     * @param content  用户评论内容
     * @return SubmitCommentBean
     */

    @FormUrlEncoded
    @POST("submitComment")
    Observable<SubmitCommentBean> postComment(@Field("sid") int sid, @Field("rootID") int rootId, @Field("type") int type
            , @Field("parentID") int parentId, @Field("userID") int userId, @Field("userName") String userName, @Field("content") String content);

    /**
     * 注册
     *
     * @param body 注册信息 json
     * @return RegistBean
     */

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("registerEx?")
    Observable<RegistBean> regist(@Body RequestBody body);

    /**
     * 获取短信验证码
     *
     * @param body 验证码信息
     * @return GetSMSCode
     */

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("getSMSCode")
    Observable<GetSMSCode> getSMSCode(@Body RequestBody body);

    /**
     * 检查验证码接口
     *
     * @param mobile 手机号
     * @param code   验证码
     * @return CheckPhoneCode
     */

    @GET("checkPhoneCode")
    Observable<CheckPhoneCode> checkPhoneCode(@Query("code") String code, @Query("mobile") String mobile);

    /**
     * 登录
     *
     * @param sid      站点id
     * @param mobile   手机号
     * @param password 密码
     * @param sign     签名
     * @return LoginBean
     */
    @FormUrlEncoded
    @POST("loginEx?")
    Observable<LoginBean> login(@Field("sid") int sid, @Field("mobile") String mobile,
                                @Field("password") String password, @Field("sign") String sign);

    /**
     * 第三方登录型接口
     *
     * @param body 参数
     * @return LoginBean
     */

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("loginByOtherEx")
    Observable<LoginBean> loginByOtherEx(@Body RequestBody body);

    /**
     * @param uid 用户id
     * @return GetUserInfo
     */

    @GET("getUserBaseInfo?")
    Observable<GetUserInfo> getUserInfo(@Query("uid") int uid);

    /**
     * 修改基本信息接口
     *
     * @param body 信息
     * @return ChangeUserInfo
     */

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("modifyUserInfo?")
    Observable<ChangeUserInfo> changeUserInfo(@Body RequestBody body);

    /**
     * 修改密码
     *
     * @param uid         用户id
     * @param oldPassword 老密码
     * @param newPassword 新密码
     * @return ChangeUserPwd
     */

    @FormUrlEncoded
    @POST("modifyPassword?")
    Observable<ChangeUserPwd> changeUserPwd(@Field("uid") int uid, @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    /**
     * 忘记密码
     *
     * @param body 参数 json
     * @return ForgetPwd
     */

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("forgetPassword?")
    Observable<ForgetPwd> forgetUserPwd(@Body RequestBody body);

    /**
     * 获取我的稿件评论列表接口
     *
     * @param userID     用户id
     * @param rowNumber  取得结果数量
     * @return MyCommentBean
     */
    @GET("getMyComment?")
    Observable<MyCommentBean> getMyCommentList(@Query("userID") int userID, @Query("rowNumber") int rowNumber);


    /**
     * 删除我的评论内容
     *
     * @param body 参数 json
     * @return BaseBean
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("delMyComment?")
    Observable<BaseBean> deletMyComment(@Body RequestBody body);

    /**
     * 获取我的收藏列表接口
     *
     * @param uid        用户id
     * @param rowNumber  起始行
     * @param pageSize   每页显示结果数
     * @return MyCollectArticleBean
     */
    @GET("getMyFavoriteArticle")
    Observable<MyCollectArticleBean> getMyCollect(@Query("uid") int uid, @Query("rowNumber") int rowNumber,
                                                  @Query("pageSize") int pageSize);

    /**
     * 收藏稿件
     *
     * @param aid 稿件id
     * @param uid 用户id
     * @param type 类型
     * @param operate 操作标志
     * @return BaseBean
     */
    @GET("favoriteArticle")
    Observable<BaseBean> collectArticle(@Query("aid") int aid, @Query("uid") int uid, @Query("operate") int operate, @Query("type") int type);

    /**
     * 获取我阅读的稿件列表
     *
     * @param userID 用户id
     * @param userIDSign sign
     * @param rowNumber  起始行
     * @param pageSize   每页显示结果数
     * @return MyCollectArticleBean
     */
    @GET("getMyReadArticle")
    Observable<MyCollectArticleBean> getMyReadArticlesList(@Query("userID") int userID,@Query("userIDSign") String userIDSign,
            @Query("rowNumber") int rowNumber, @Query("pageSize") int pageSize);


    /**
     * 我创建的文章列表
     *
     * @param uid       用户id
     * @param rowNumber 起始行
     * @param pageSize  每页显示结果数
     * @return  MyCollectArticleBean
     */
    @GET("getMyArticles")
    Observable<MyCollectArticleBean> getMyCreatArticle(@Query("uid") int uid, @Query("rowNumber") int rowNumber,
                                                  @Query("pageSize") int pageSize);

    /**
     * 播报接口
     *
     * @param actId    稿件id
     * @param column         栏目id
     * @return VoiceBean
     */
    @GET("getVoiceArticle?")
    Observable<VoiceBean> getVoiceBean(@Query("aid") int actId,@Query("cid") int column);

    /**
     * 文章统计的阅读点赞等接口
     *
     * @param type 类型
     * @param id    稿件id
     * @param sid    站点id
     * @param eventType  事件类型
     * @return EventBean
     */
    @FormUrlEncoded
    @POST("event")
    Observable<EventBean> updateEvent(@Field("sid") int sid, @Field("id") int id,@Field("type") int type, @Field("eventType") int eventType);

    /**
     * 上传文件
     *
     * @param body 文件
     * @return UploadFileBean
     */
    @Multipart
    @POST("http://api.newsapp.example/cmsapi/uploadFile?sid=1&dir=user")
    Observable<UploadFileBean> uploadFile(@Part MultipartBody.Part body);

    /**
     * 保存稿件
     *
     * @param body 稿件信息 json
     * @return SaveAppArticleBean
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("http://api.newsapp.example/cmsapi/appSaveArticle")
    Observable<SaveAppArticleBean> saveArticle(@Body RequestBody body);

    /**
     * 获取城市数据接口
     * @param city 城市
     * @return CityMedia
     */
    @GET("http://api.newsapp.example/media/cityMedia")
    Observable<CityMedia> getCityMedia(@Query("city")String city);

    /**
     * 统计积分接口
     * @param body <操作名、userID、userIDSign>
     * @return IntegralEventBean
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("appevent/integralEvent")
    Observable<IntegralEventBean> getIntegralEvent(@Body RequestBody body);




    /**
     * 获取我订阅的栏目
     *
     * @param uid uid
     * @return MySubColumns
     */
    @GET("http://api.newsapp.example/columnSubscribe/mySubscribe")
    Observable<MySubColumns> getMySubColumns(@Query("uid") int uid);

    /**
     * 获取我订阅的稿件
     *
     * @param uid uid
     * @param rowNumber  起始行
     * @param lastFileID 指定稿件ID之前的稿件
     * @param pageSize   每页稿件数量
     * @return MySubArticlesBean
     */
    @GET("http://api.newsapp.example/columnSubscribe/myArticles")
    Observable<MySubArticlesBean> getMySubScribArticles(@Query("uid") int uid, @Query("rowNumber") int rowNumber,
                                                        @Query("lastFileID") int lastFileID, @Query("pageSize") int pageSize);

    /**
     * 订阅接口
     *
     * @param uid uid
     * @param cid 详情中的栏目id
     * @return MySubColumns
     */
    @GET("http://api.newsapp.example/columnSubscribe/subscribe")
    Observable<MySubColumns> subScribColumn(@Query("uid") int uid, @Query("cid") int cid);

    /**
     * 取消订阅接口
     *
     * @param uid uid
     * @param cid 详情中的栏目id
     * @return MySubColumns
     */
    @GET("http://api.newsapp.example/columnSubscribe/unSubscribe")
    Observable<MySubColumns> unSubScribColumn(@Query("uid") int uid, @Query("cid") int cid);


    /**
     * 下载文件
     *
     * @param url 文件地址
     * @return ResponseBody
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
