/*
 * Declares the app's HTTP endpoints as a Retrofit interface, and each method returns an RxJava
 * Observable that sends its request only when subscribed. Relative paths resolve against the base
 * URL of whichever Retrofit instance creates the proxy. Methods annotated with a full address
 * ignore that base, and so does download, which takes its whole address through @Url. Requests
 * come in four styles: JSON passed as a prebuilt RequestBody with an explicit content-type header,
 * form-encoded @Field posts, plain @Query gets, and one multipart upload. DownLoadUtils creates
 * this interface against its own client and calls only the streaming download method.
 */
package com.android.tyrb.network.api;

import com.android.tyrb.base.BaseBean;
import com.android.tyrb.comment.bean.CommentListBean;
import com.android.tyrb.comment.bean.SubmitCommentBean;
import com.android.tyrb.greenhouse.bean.SaveAppArticleBean;
import com.android.tyrb.greenhouse.bean.UploadFileBean;
import com.android.tyrb.home.bean.AllColumnMessage;
import com.android.tyrb.home.bean.ArticleDetail;
import com.android.tyrb.home.bean.CityMedia;
import com.android.tyrb.home.bean.EventBean;
import com.android.tyrb.home.bean.FirstLevelColumn;
import com.android.tyrb.home.bean.IntegralEventReturnBean;
import com.android.tyrb.home.bean.IsCollectBean;
import com.android.tyrb.home.bean.MyCollectArticleBean;
import com.android.tyrb.home.bean.MySubArticlesBean;
import com.android.tyrb.home.bean.MySubColumns;
import com.android.tyrb.home.bean.ParentColumn;
import com.android.tyrb.home.bean.SiteConfig;
import com.android.tyrb.home.bean.SubColumns;
import com.android.tyrb.home.bean.SunColumnBean;
import com.android.tyrb.home.bean.VoiceBean;
import com.android.tyrb.user.bean.GetSMSCode;
import com.android.tyrb.user.bean.MyCommentBean;
import com.android.tyrb.usercenter.bean.ChangeUserInfo;
import com.android.tyrb.usercenter.bean.ChangeUserPwd;
import com.android.tyrb.usercenter.bean.CheckPhoneCode;
import com.android.tyrb.usercenter.bean.ForgetPwd;
import com.android.tyrb.usercenter.bean.GetUserInfo;
import com.android.tyrb.usercenter.bean.LoginBean;
import com.android.tyrb.usercenter.bean.RegistBean;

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
 * Retrofit generates the implementation through create(ApiService.class), and each subscription to
 * a returned Observable issues a fresh request. Parameters declared as int are always sent, so a
 * zero appears in the URL or form as 0 rather than being dropped. A null String query or field is
 * left out by Retrofit. For methods taking a RequestBody, the caller must serialize the JSON
 * itself, because Retrofit passes that body through unchanged. The bean return types need a
 * converter factory on the creating Retrofit instance. The instance built in DownLoadUtils
 * registers none, so through it only the ResponseBody-returning download can be called.
 */
public interface ApiService {

    //获取手机验证码
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("getSMSCode")
    public Observable<GetSMSCode> getSMSCode(@Body RequestBody token);

    //校验手机验证码
    @GET("checkPhoneCode")
    public Observable<CheckPhoneCode> checkPhoneCode(@Query("code") String code,
                                                     @Query("mobile") String mobile);

    //注册
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("registerEx?")
    public Observable<RegistBean> regist(@Body RequestBody token);

    //手机登录
    @FormUrlEncoded
    @POST("loginEx?")
    public Observable<LoginBean> login(@Field("sid") int sid,
                                       @Field("mobile") String mobile,
                                       @Field("password") String password,
                                       @Field("sign") String sign);

    //第三方登录
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("loginByOtherEx")
    public Observable<LoginBean> loginByOtherEx(@Body RequestBody token);

    //第三方登录绑定手机号
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("bindPhone")
    public Observable<LoginBean> bindPhone(@Body RequestBody token);


    //获取连接的语音文章详情
    @GET("http://203.0.113.10:3924/epaper/getVoiceArticle")
    public Observable<VoiceBean> getLinkVoiceBean(@Query("id") int id);

    //获取语音文章
    @GET("getVoiceArticle")
    public Observable<VoiceBean> getVoiceBean(@Query("aid") int aid,
                                              @Query("cid") int cid);

    //忘记密码
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("forgetPassword?")
    public Observable<ForgetPwd> forgetUserPwd(@Body RequestBody token);

    //获取站点城市配置
    @GET("http://api.dailynews.example/api/getSiteConfig?siteID=1&code=site.app.city.config")
    public Observable<SiteConfig> getSiteConfig();

    //获取会员基本信息
    @GET("getUserBaseInfo?")
    public Observable<GetUserInfo> getUserInfo(@Query("uid") int uid);

    //修改会员基本信息
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("modifyUserInfo?")
    public Observable<ChangeUserInfo> changeUserInfo(@Body RequestBody token);

    //修改会员密码
    @FormUrlEncoded
    @POST("modifyPassword?")
    public Observable<ChangeUserPwd> changeUserPwd(@Field("uid") int uid,
                                                   @Field("oldPassword") String oldPassword,
                                                   @Field("newPassword") String newPassword);


    //获取配置
    @GET("getConfig")
    Observable<AppConfig> getConfig(@Query("sid") String sid,
                                    @Query("width") int width,
                                    @Query("height") int height);

    @POST("http://203.0.113.10:3924/appevent/integralEvent")
    Observable<IntegralEventReturnBean> getIntegralEvent(@Body RequestBody body);

    //一级栏目
    @GET("getColumns")
    Observable<FirstLevelColumn> getColumns(@Query("cid") int cid);

    /**
     * Takes the same single cid query as getColumns but answers with SunColumnBean, so results of
     * the two calls need separate handling even when called with the same cid value.
     */
    @GET("getSunColumnList")
    Observable<SunColumnBean> getSunColumnList(@Query("cid") int cid);


    //获取栏目
    @GET("getSubColumns")
    Observable<SubColumns> getSubColumns(@Query("cid") int cid,
                                         @Query("type") int type,
                                         @Query("order") String order);

    //获取上级栏目
    @GET("getColumn")
    Observable<ParentColumn> getColumn(@Query("cid") int cid);

    /**
     * Fetches one page of a column's articles. The interface keeps no paging state, so the caller
     * supplies rowNumber and lastFileID for every page it requests. All five values go into the
     * query string in declaration order. For example, getArticles(12, 20, 345, 10, "x") requests
     * getArticles?cid=12&rowNumber=20&lastFileID=345&pageSize=10&orderby=x. The orderby string is
     * sent as given apart from URL encoding, and a null orderby drops that parameter.
     */
    @GET("getArticles")
    Observable<AllColumnMessage> getArticles(@Query("cid") int cid,
                                             @Query("rowNumber") int rowNumber,
                                             @Query("lastFileID") int lastFileID,
                                             @Query("pageSize") int pageSize,
                                             @Query("orderby") String orderby);

    //获取文章详情
    @GET("getArticle")
    Observable<ArticleDetail> getArticle(@Query("aid") int aid );

    //获取精彩评论列表
    @GET("getHotComments")
    Observable<CommentListBean> getHotCommentList(@Query("rootID") int rootID,
                                                  @Query("type") int type);

    //获取评论列表
    @GET("getComments")
    Observable<CommentListBean> getCommentList(@Query("rootID") int rootID,
                                               @Query("type") int type,
                                               @Query("lastFileID") int lastFileID,
                                               @Query("rowNumber") int rowNumber);


    //提交评论
    @FormUrlEncoded
    @POST("submitComment")
    Observable<SubmitCommentBean> postComment(@Field("sid") int sid,
                                              @Field("rootID") int rootID,
                                              @Field("type") int type,
                                              @Field("parentID") int parentID,
                                              @Field("userID") int userID,
                                              @Field("userName") String userName,
                                              @Field("content") String content);


    //搜索
    @GET("searchAll")
    Observable<AllColumnMessage> searchAll(@Query("sid") int sid,
                                           @Query("keyword") String keyword,
                                           @Query("rowNumber") int rowNumber);

    //关键字模糊搜索
    @GET("searchKeyword")
    Observable<AllColumnMessage> searchKeyWord(@Query("keyWord") String keyWord,
                                               @Query("searchLocation") int searchLocation,
                                               @Query("columnID") int columnID,
                                               @Query("subSiteID") int subSiteID,
                                               @Query("siteID") int siteID,
                                               @Query("includeSubNode") int includeSubNode,
                                               @Query("beginTime") String beginTime,
                                               @Query("endTime") String endTime,
                                               @Query("orderType") int orderType,
                                               @Query("pageNumber") int pageNumber,
                                               @Query("pageSize") int pageSize);


    //点赞
    @FormUrlEncoded
    @POST("event")
    Observable<EventBean> updateEvent(@Field("sid") int sid,
                                      @Field("id") int id,
                                      @Field("type") int type,
                                      @Field("eventType") int eventType);

    //获取文章点赞数
    @GET("getArticleStat?")
    Observable<EventBean> getArticleStat(@Query("aid") int aid);



    //判断文章是否收藏
    @GET("isFavoriteArticle")
    Observable<IsCollectBean> getIsCollection(@Query("aid") int aid,
                                              @Query("uid") int uid,
                                              @Query("type") int type);


    //删除我的评论
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("delMyComment?")
    public Observable<BaseBean> deletMyComment(@Body RequestBody token);

    //收藏文章
    @GET("favoriteArticle")
    Observable<BaseBean> collectArticle(@Query("aid") int aid,
                                        @Query("uid") int uid,
                                        @Query("operate") int operate,
                                        @Query("type") int type);

    //结束阅读文章
    @GET("readArticle")
    Observable<BaseBean> readArticle(@Query("aid") int aid,
                                     @Query("userID") int userID,
                                     @Query("userIDSign") String userIDSign,
                                     @Query("type") int type);


    //获取收藏文章
    @GET("getMyFavoriteArticle")
    public Observable<MyCollectArticleBean> getMyCollect(@Query("uid") int uid,
                                                         @Query("rowNumber") int rowNumber,
                                                         @Query("pageSize") int pageSize);


    //获取我发布的文章
    @GET("getMyArticles")
    public Observable<MyCollectArticleBean> getMyCreatArticle(@Query("uid") int uid,
                                                              @Query("rowNumber") int rowNumber,
                                                              @Query("pageSize") int pageSize);

    //保存文字稿件
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("http://api.dailynews.example/cmsapi/appSaveTextArticle")
    public Observable<SaveAppArticleBean> saveArticle(@Body RequestBody token);

    //获取我评论过的文章列表
    @GET("getMyComment?")
    public Observable<MyCommentBean> getMyCommentList(@Query("userID") int userID,
                                                      @Query("rowNumber") int rowNumber);

    //获取我阅读过的文章列表
    @GET("getMyReadArticle")
    public Observable<MyCollectArticleBean> getMyReadArticlesList(@Query("userID") int userID,
                                                                  @Query("userIDSign") String userIDSign,
                                                                  @Query("rowNumber") int rowNumber,
                                                                  @Query("pageSize") int pageSize);

    /**
     * Pages with the same rowNumber and pageSize pair as the personal article lists above and
     * reuses MyCollectArticleBean as its response type, but takes no user identifier or signature
     * at all.
     */
    @GET("getPushArticles")
    public Observable<MyCollectArticleBean> getPushArticles(@Query("rowNumber") int rowNumber,
                                                            @Query("pageSize") int pageSize);


    /**
     * Uses an absolute address outside the base path. Retrofit URL-encodes the city value, so city
     * names with spaces or non-ASCII characters can be passed as they are. Passing null leaves the
     * city parameter out of the request entirely.
     */
    @GET("http://api.dailynews.example/media/cityMedia")
    public Observable<CityMedia> getCityMedia(@Query("city") String city);


    //上传文件
    @Multipart
    @POST("http://api.dailynews.example/cmsapi/uploadFile?sid=1&dir=user")
    Observable<UploadFileBean> uploadFile(@Part MultipartBody.Part file);


    // @Url参数：url将作为请求地址，baseUrl将作为域名
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);


    //获取我订阅的栏目
    @GET("http://api.dailynews.example/columnSubscribe/mySubscribe")
    Observable<MySubColumns> getMySubColumns(@Query("uid") int uid);

    //订阅栏目
    @GET("http://api.dailynews.example/columnSubscribe/subscribe")
    Observable<MySubColumns> subScribColumn(@Query("uid") int uid,
                                            @Query("cid") int cid);

    //取消订阅栏目
    @GET("http://api.dailynews.example/columnSubscribe/unSubscribe")
    Observable<MySubColumns> unSubScribColumn(@Query("uid") int uid,
                                              @Query("cid") int cid);
    //获取我的订阅栏目文章
    @GET("http://api.dailynews.example/columnSubscribe/myArticles")
    Observable<MySubArticlesBean> getMySubScribArticles(@Query("uid") int uid,
                                                        @Query("rowNumber") int rowNumber,
                                                        @Query("lastFileID") int lastFileID,
                                                        @Query("pageSize") int pageSize);
}
