/*
 * Exposes the app's network calls as RxJava Observables through a lazily created singleton. The
 * constructor builds one OkHttpClient with a logging interceptor and shares it between two
 * Retrofit instances. apiService is rooted at the build-config address and serves every call
 * except getIntegralEvent, which goes through apiService2 to a second fixed host. Each method
 * either forwards its arguments straight to the matching ApiService method, or gathers them into a
 * HashMap, serializes it with Gson and sends it as a JSON RequestBody. No request is made until
 * the returned Observable is subscribed.
 */
package com.android.tyrb.network;

import com.android.tyrb.BuildConfig;
import com.android.tyrb.base.BaseBean;
import com.android.tyrb.comment.bean.CommentListBean;
import com.android.tyrb.comment.bean.SubmitCommentBean;
import com.android.tyrb.greenhouse.bean.ImageBean;
import com.android.tyrb.greenhouse.bean.PublishVideoBean;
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
import com.android.tyrb.network.api.ApiService;
import com.android.tyrb.network.netutils.UploadFileRequestBody;
import com.android.tyrb.user.bean.GetSMSCode;
import com.android.tyrb.user.bean.MyCommentBean;
import com.android.tyrb.usercenter.bean.ChangeUserInfo;
import com.android.tyrb.usercenter.bean.CheckPhoneCode;
import com.android.tyrb.usercenter.bean.ForgetPwd;
import com.android.tyrb.usercenter.bean.LoginBean;
import com.android.tyrb.usercenter.bean.RegistBean;
import com.android.tyrb.utils.Loger;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.utils.MD5Util;

public class HttpService {

    /**
     * Retrofit rejects a base URL whose path does not end in "/", so this build-config value must
     * keep its trailing slash or the constructor throws.
     */
    private static final String BaseUrl = BuildConfig.app_global_address;

    /**
     * Proxy bound to BaseUrl; every method except getIntegralEvent calls through it.
     */
    private ApiService apiService;
    /**
     * Proxy bound to the second host; getIntegralEvent is its one caller.
     */
    private ApiService apiService2;

    /**
     * Used by the JSON-body methods; a Gson instance can be shared across threads. saveArticle,
     * forgetUserPwd, changeUserInfo and getIntegralEvent declare a local Gson that shadows this
     * field, with the same default settings.
     */
    private Gson gson = new Gson();

    //积分事件签名密钥
    private static final String app_key = "YOUR_APP_KEY";

    /**
     * Holder-class idiom: the JVM initializes Wrapper, and so runs the private constructor, on the
     * first getInstance call. Class initialization guarantees a single instance even when several
     * threads make that first call at once.
     */
    private static class Wrapper {
        static HttpService httpService = new HttpService();
    }

    /**
     * Sends every OkHttp log line to Loger.e under the tag "321"; how much gets logged depends on
     * the level set in the constructor.
     */
    private HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Loger.e("321", "retrofitBack =============" + message);
        }

    });

    private HttpService() {

        //只记录请求行和响应状态，请求体中含有密码等敏感信息
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Both Retrofit instances below share this client, so they log the same way and reuse one
        // connection pool.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();

        // GsonConverterFactory parses JSON responses into the bean classes.
        // RxJava2CallAdapterFactory.create() lets ApiService return Observables whose calls run
        // synchronously on the subscribing thread, so callers need subscribeOn with a background
        // scheduler to keep network work off the main thread.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl)
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // retrofit.create returns a dynamic proxy whose methods build requests from the
        // annotations on ApiService.
        apiService = retrofit.create(ApiService.class);

        // Same client, converter and call adapter as above but a fixed host; getIntegralEvent is
        // the only method that calls through the proxy built from it.
        Retrofit retrofit2 = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10:3924/")
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService2 = retrofit2.create(ApiService.class);
    }

    /**
     * The first call loads Wrapper and builds the service; every later call returns that same
     * object.
     */
    public static HttpService getInstance() {
        return Wrapper.httpService;
    }

    public Observable<AppConfig> getServerConfiguration(String sid, int width, int height) {
        return apiService.getConfig(sid, width, height);
    }

    public Observable<SiteConfig> getSiteConfig() {
        return apiService.getSiteConfig();
    }

    public Observable<FirstLevelColumn> getColumns(int cid) {
        return apiService.getColumns(cid);
    }

    public Observable<ParentColumn> getColumn(int cid) {
        return apiService.getColumn(cid);
    }

    public Observable<AllColumnMessage> getArticles(int cid, int rowNumber, int lastFileID, String orderby) {
        // Passes a fixed 20 between lastFileID and orderby, so callers cannot change that
        // argument.
        return apiService.getArticles(cid, rowNumber, lastFileID, 20, orderby);
    }

    public Observable<ArticleDetail> getArticle(int aid) {
        return apiService.getArticle(aid);
    }

    public Observable<MySubArticlesBean> getMySubScribArticles(int uid, int rowNumber, int lastFileID, int pageSize) {
        // The page size here comes from the caller, unlike the fixed value in getArticles.
        return apiService.getMySubScribArticles(uid, rowNumber, lastFileID, pageSize);
    }

    //基础业务接口
    public Observable<LoginBean> login(int sid, String mobile, String password, String sign, int des) {
        return apiService.login(sid, mobile, password, sign);
    }

    public Observable<LoginBean> loginByOtherEx(int sid, String code, int uType, String nickName, String faceUrl, String sign, int des) {
        // This pattern is shared by the JSON-body methods. Gson writes the HashMap as one JSON
        // object keyed by these strings, with boxed ints as numbers, and with default settings it
        // drops null values. For example, sid=3, code="ab", nickName=null gives
        // {"sid":3,"code":"ab",...} with no nickName key. HashMap order is unspecified, so the key
        // order in the body is not fixed.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("sid", sid);
        paramsMap.put("code", code);
        paramsMap.put("uType", uType);
        paramsMap.put("nickName", nickName);
        paramsMap.put("faceUrl", faceUrl);
        paramsMap.put("sign", sign);
        paramsMap.put("des", des);
        //gson.toJson() 可以是 自定义的model，也可以是容器类
        String strEntity = gson.toJson(paramsMap);
        // RequestBody.create encodes the string in the charset named by the media type, here
        // UTF-8, so non-ASCII names and text are sent as UTF-8 bytes.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);
        return apiService.loginByOtherEx(body);
    }

    public Observable<RegistBean> regist(int sid, String mobile, String nickName, String password, String sign, int des) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("sid", sid);
        paramsMap.put("mobile", mobile);
        paramsMap.put("nickName", nickName);
        paramsMap.put("password", password);
        paramsMap.put("sign", sign);
        paramsMap.put("des", des);
        //gson.toJson() 可以是 自定义的model，也可以是容器类
        String strEntity = gson.toJson(paramsMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);
        return apiService.regist(body);
    }

    public Observable<GetSMSCode> getSMSCode(int sid, String appName, String mobile, String sign, int des) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("sid", sid);
        paramsMap.put("appName", appName);
        paramsMap.put("mobile", mobile);
        paramsMap.put("sign", sign);
        paramsMap.put("des", des);
        //gson.toJson() 可以是 自定义的model，也可以是容器类
        String strEntity = gson.toJson(paramsMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);
        return apiService.getSMSCode(body);
    }

    /**
     * Same endpoint as the overload above, with an extra imageCode key in the body.
     */
    public Observable<GetSMSCode> getSMSCode(int sid, String appName, String mobile, String sign, int des, String imageCode) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("sid", sid);
        paramsMap.put("appName", appName);
        paramsMap.put("mobile", mobile);
        paramsMap.put("sign", sign);
        paramsMap.put("des", des);
        paramsMap.put("imageCode", imageCode);
        String strEntity = gson.toJson(paramsMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);
        return apiService.getSMSCode(body);
    }

    public Observable<LoginBean> bindPhone(int sid, String mobile, String code, String openID, int uType, String nickName, String faceUrl) {
        // Unlike the other account calls that build a body, this one carries no sign or des key.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("sid", sid);
        paramsMap.put("mobile", mobile);
        paramsMap.put("code", code);
        paramsMap.put("openID", openID);
        paramsMap.put("uType", uType);
        paramsMap.put("nickName", nickName);
        paramsMap.put("faceUrl", faceUrl);
        String strEntity = gson.toJson(paramsMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);
        return apiService.bindPhone(body);
    }

    //用户个人中心
    public Observable<MyCommentBean> getMyCommentList(int userId, int rowNum) {
        return apiService.getMyCommentList(userId, rowNum);
    }

    public Observable<BaseBean> deletMyComment(String commentID, int userID, String sign, int des) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // commentID is a String while userID is an int, so the JSON carries them as a quoted
        // string and a number respectively.
        paramsMap.put("commentID", commentID);
        paramsMap.put("userID", userID);
        paramsMap.put("sign", sign);
        paramsMap.put("des", des);
        //gson.toJson() 可以是 自定义的model，也可以是容器类
        String strEntity = gson.toJson(paramsMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);
        return apiService.deletMyComment(body);
    }

    public Observable<CheckPhoneCode> checkPhoneCode(String code, String mobile) {
        return apiService.checkPhoneCode(code, mobile);
    }

    public Observable<SunColumnBean> getSunColumnList(int cid) {
        return apiService.getSunColumnList(cid);
    }

    //市县媒体
    public Observable<CityMedia> getCityMedia(String cityName) {
        return apiService.getCityMedia(cityName);
    }

    //正文评论
    public Observable<SubmitCommentBean> submitComment(int sid, int rootID, int type, int parentID, int userID, String userName, String content) {
        return apiService.postComment(sid, rootID, type, parentID, userID, userName, content);
    }

    public Observable<CommentListBean> getCommentList(int rootID, int type, int lastFileID, int rowNumber) {
        return apiService.getCommentList(rootID, type, lastFileID, rowNumber);
    }

    public Observable<CommentListBean> getHotCommentList(int rootID, int type) {
        return apiService.getHotCommentList(rootID, type);
    }

    //收藏文章
    public Observable<IsCollectBean> getIsCollection(int aid, int uid, int type) {
        return apiService.getIsCollection(aid, uid, type);
    }

    public Observable<BaseBean> collectArticle(int aid, int uid, int operate, int type) {
        return apiService.collectArticle(aid, uid, operate, type);
    }

    public Observable<MyCollectArticleBean> getMyCollect(int userID, int rowNumber, int pageSize) {
        return apiService.getMyCollect(userID, rowNumber, pageSize);
    }

    public Observable<EventBean> updateEvent(int sid, int id, int type, int eventType) {
        return apiService.updateEvent(sid, id, type, eventType);
    }

    public Observable<SubColumns> getSubColumns(int cid, int type, String order) {
        return apiService.getSubColumns(cid, type, order);
    }

    public Observable<EventBean> getArticleStatus(int aid) {
        return apiService.getArticleStat(aid);
    }

    public Observable<AllColumnMessage> searchAll(int sid, String keyword, int rowNumber) {
        return apiService.searchAll(sid, keyword, rowNumber);
    }

    public Observable<AllColumnMessage> searchKeyWord(String keyword, int columnID, int siteID, int pageNumber, int pageSize) {
        // Only the keyword, column, site and paging arguments vary; the other six arguments are
        // constants, the same for every search.
        return apiService.searchKeyWord(keyword, 0, columnID, -1, siteID, 1, "", "", 1, pageNumber, pageSize);
    }

    public Observable<SaveAppArticleBean> saveArticle(int columnID,
                                                      String title,
                                                      int userID,
                                                      String userIDSign,
                                                      String position,
                                                      String content,
                                                      String imgUrl,
                                                      int articleType,
                                                      ArrayList<ImageBean> images,
                                                      ArrayList<PublishVideoBean> videos,
                                                      String logInfo,
                                                      String latInfo,
                                                      String logAddress,
                                                      String longitude,
                                                      String latitude) {
        Gson gson = new Gson();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("columnID", columnID);
        paramsMap.put("title", title);
        paramsMap.put("userID", userID);
        paramsMap.put("userIDSign", userIDSign);
        paramsMap.put("position", position);
        paramsMap.put("content", content);
        paramsMap.put("imgUrl", imgUrl);
        paramsMap.put("articleType", articleType);
        // Gson serializes these lists by reflection into JSON arrays of objects built from the
        // beans' fields; a null list is left out of the body.
        paramsMap.put("images", images);
        paramsMap.put("videos", videos);
        paramsMap.put("logInfo", logInfo);
        paramsMap.put("latInfo", latInfo);
        paramsMap.put("logAddress", logAddress);
        paramsMap.put("longitude", longitude);
        paramsMap.put("latitude", latitude);
        //gson.toJson() 可以是 自定义的model，也可以是容器类
        String strEntity = gson.toJson(paramsMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);
        return apiService.saveArticle(body);
    }

    public Observable<MyCollectArticleBean> getMyCreatArticles(int uid, int rowNum, int pagesize) {
        return apiService.getMyCreatArticle(uid, rowNum, pagesize);
    }

    public Observable<BaseBean> readArticle(int aid, int userID, String userIDSign, int type) {
        return apiService.readArticle(aid, userID, userIDSign, type);
    }

    public Observable<MyCollectArticleBean> getPushArticles(int rowNum, int pagesize) {
        return apiService.getPushArticles(rowNum, pagesize);
    }

    public Observable<MyCollectArticleBean> getMyReadArticlesList(int userID, String userIDSign, int rowNum, int pagesize) {
        return apiService.getMyReadArticlesList(userID, userIDSign, rowNum, pagesize);
    }

    public Observable<ForgetPwd> forgetUserPwd(int sid, String mobile, String password, String sign, int des) {
        Gson gson = new Gson();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("sid", sid);
        paramsMap.put("mobile", mobile);
        paramsMap.put("password", password);
        paramsMap.put("sign", sign);
        paramsMap.put("des", des);
        //gson.toJson() 可以是 自定义的model，也可以是容器类
        String strEntity = gson.toJson(paramsMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);
        return apiService.forgetUserPwd(body);
    }

    public Observable<VoiceBean> getVoicebean(int aid, int cid) {
        return apiService.getVoiceBean(aid, cid);
    }

    public Observable<VoiceBean> getLinkVoicebean(int id) {
        return apiService.getLinkVoiceBean(id);
    }

    public Observable<ResponseBody> downLoad(String url) {
        // Hands back the raw ResponseBody; the subscriber must read or close it, because an
        // unclosed body keeps its connection tied up.
        return apiService.download(url);
    }

    public Observable<MySubColumns> getMySubColumns(int uid) {
        return apiService.getMySubColumns(uid);
    }

    public Observable<MySubColumns> subScribColumn(int uid, int cid) {
        return apiService.subScribColumn(uid, cid);
    }

    public Observable<MySubColumns> unSubScribColumn(int uid, int cid) {
        return apiService.unSubScribColumn(uid, cid);
    }

    public Observable<UploadFileBean> uploadFile(int sid, String dir, int type) {

        // dir is a file path; the File at that path becomes the content of the multipart part
        // built below.
        UploadFileRequestBody fileRequestBody = new UploadFileRequestBody(new File(dir), new UploadFileRequestBody.ProgressListener() {
            @Override
            public void onProgress(long hasWrittenLen, long totalLen, boolean hasFinish) {
            }
        });
        MultipartBody.Part body;
        // A type of 0 sends the part under form field "image"; any other value, for example 1,
        // sends it as "video". The full path string dir is also used as the part's filename.
        if (type == 0) {
            body = MultipartBody.Part.createFormData("image", dir, fileRequestBody);
        } else {
            body = MultipartBody.Part.createFormData("video", dir, fileRequestBody);
        }
        return apiService.uploadFile(body);
    }

    public static RequestBody getRequestBody(String json) {
        // Wraps an already serialized JSON string with the same JSON media type the instance
        // methods use.
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
    }

    public Observable<ChangeUserInfo> changeUserInfo(int sid, int uid, int uType, String mobile, String nickName, String password, String newPassword, String address, String url) {
        Gson gson = new Gson();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("sid", sid);
        paramsMap.put("uid", uid);
        paramsMap.put("uType", uType);
        paramsMap.put("mobile", mobile);
        paramsMap.put("nickName", nickName);
        paramsMap.put("password", password);
        paramsMap.put("newPassword", newPassword);
        paramsMap.put("address", address);
        // The url argument travels under the key faceUrl.
        paramsMap.put("faceUrl", url);
        //gson.toJson() 可以是 自定义的model，也可以是容器类
        String strEntity = gson.toJson(paramsMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);

        return apiService.changeUserInfo(body);
    }

    public Observable<IntegralEventReturnBean> getIntegralEvent(int integralType, int userID, int eventObj) {
        Gson gson = new Gson();
        HashMap<String, Object> paramsMap = new HashMap<>();
        // siteID is fixed at 1 for this call instead of coming from a parameter.
        paramsMap.put("siteID", 1);
        paramsMap.put("integralType", integralType);
        paramsMap.put("userID", userID);
        // userID + app_key is string concatenation, so userID 42 is signed as the MD5 of "42"
        // followed by the key; the sign therefore depends on the decimal form of userID.
        paramsMap.put("userIDSign", MD5Util.md5(userID + app_key));
        paramsMap.put("eventObj", eventObj);

        //gson.toJson() 可以是 自定义的model，也可以是容器类
        String strEntity = gson.toJson(paramsMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);

        // The one request routed to apiService2's host.
        return apiService2.getIntegralEvent(body);
    }
}
