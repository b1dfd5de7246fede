/*
 * Makes the live module's HTTP calls with OkHttp: fetching the topic list, a single topic,
 * chat-room contents and comments, and a stream by code, plus posting comments, click events and
 * share events as JSON. Every call is enqueued, so results arrive on OkHttp worker threads. Each
 * response body is read once as a string, logged and, in most methods, parsed with Gson. Results
 * go either to the LoadListener given at construction or to a per-call listener, and a page number
 * of 0 means a fresh load while any other value means loading more. A null response body is passed
 * into the same onFailure path as a network error.
 */
package vellavio.android.com.live.present;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.live.bean.ChatRoomMessagebean;
import vellavio.android.com.live.bean.ClickCountBean;
import vellavio.android.com.live.bean.ClickZanReturnBean;
import vellavio.android.com.live.bean.CodeBean;
import vellavio.android.com.live.bean.CommentBean;
import vellavio.android.com.live.bean.CommentReturnBean;
import vellavio.android.com.live.bean.LiveRoomMessageBean;
import vellavio.android.com.live.bean.LiveTopicBean;
import vellavio.android.com.live.bean.Livebean;
import vellavio.android.com.live.bean.ShareEventBean;
import vellavio.android.com.live.utils.FileUtils;

/**
 * 直播
 * 房间列表
 * 聊天室消息
 */

public class LivePresent {

    /**
     * One client is shared by all requests this instance makes.
     */
    private OkHttpClient okHttpClient;
    /**
     * The listener is raw-typed, so the same one receives different result types: Livebean,
     * LiveTopicBean, CodeBean, or a plain String from postShareEvent, and the receiver must tell
     * them apart by type. The no-argument constructor leaves it null, and the null-checked failure
     * paths then report nothing.
     */
    private LoadListener listener;
    private Gson gson;

    /**
     * 刷新和加载的接口，根据请求的数据结果关联使用
     * @param listener
     */
    public LivePresent(LoadListener listener) {
        okHttpClient = new OkHttpClient();
        this.listener = listener;
        this.gson = new Gson();
    }

    /**  默认构造方法
     */
    public LivePresent() {
        okHttpClient = new OkHttpClient();
        this.gson = new Gson();
    }

    /**
     * loadData takes first-page or single results and loadMore takes later pages. loadError gets
     * the exception message, or the fixed text used for a missing body.
     */
    public interface LoadListener<T> {
        void loadData(T bean);
        void loadMore(T bean);
        void loadError(String msg);
    }

    /**
     * getLiveCommentList chooses between these by pageNumber: 0 calls refreshCommentList, and
     * anything else calls loadMoreCommentList.
     */
    public interface GetCommentListListener{
        void refreshCommentList(ChatRoomMessagebean bean);
        void loadMoreCommentList(ChatRoomMessagebean bean);
    }

    public interface LiveContentListListener{
        void refreshContentList(LiveRoomMessageBean bean);
        void loadMoreContentList(LiveRoomMessageBean bean);
    }

    /**
     * Used by takeParkInOrClickZan: eventType 0 ends in onEventstatisticsSuccess and eventType 1
     * in clickZanSuccess. Network errors and rejected replies end in clickZanFail.
     */
    public interface ClickZanReturnListener{
        void clickZanSuccess(ClickZanReturnBean bean);
        void clickZanFail(String msg);
        void onEventstatisticsSuccess(ClickZanReturnBean response);
    }

    /**
     * 获取直播数据
     */
    public void getLiveList(String sid, final int pageNumber) {
        // sid and pageNumber are appended without encoding, so sid must already be URL-safe.
        final String Url="http://api.live-portal.example/live/getLiveTopics?sid=" +sid + "&pageNumber=" +pageNumber;
        Log.e("123", "getLiveList=====url======" + Url);
        // The callbacks below run on an OkHttp worker thread, so listeners that touch views must
        // switch to the main thread themselves.
        okHttpClient.newCall(new Request.Builder().url(Url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener!=null){
                    listener.loadError(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing body is reported through onFailure with a fixed message, so callers
                // see one error path for both cases.
                if (response.body() == null) {
                    onFailure(call, new IOException("加载失败"));
                } else {
                    // string() consumes the body, so this one string is reused for logging,
                    // parsing and caching.
                    String json = response.body().string();
                    Log.e("123", "getLiveList==请求到的数据========" + json);
                    Livebean livebean = gson.fromJson(json, Livebean.class);

                    // Only page 0 replaces the list and is written to the cache file, so the cache
                    // holds just the first page's raw JSON.
                    if (pageNumber == 0){
                        listener.loadData(livebean);
                        //缓存文件
                        FileUtils.writeJson(DependsApplication.getInstance(), json, "livelist_json_cache", false);
                    }else{
                        listener.loadMore(livebean);
                    }

                }
            }
        });
    }

    /***
     * 通过住的主题id,获取主题相关信息
     * @param id
     */
    public void getLiveTopic(final int id) {
        // id is an int, so it needs no encoding in the query string.
        final String Url = "http://api.live-portal.example/live/getLiveTopic?id="+ id;
        Log.e("123", "getLiveTopic=====url======" + Url);
        okHttpClient.newCall(new Request.Builder().url(Url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (listener!=null){
                    listener.loadError(e.getMessage());
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.body() == null) {
                    onFailure(call, new IOException("加载失败"));
                } else {
                    String json = response.body().string();
                    Log.e("123", "getLiveTopic==请求到的数据========" + json);
                    LiveTopicBean liveTopicBean = gson.fromJson(json, LiveTopicBean.class);
                    if (listener != null) {
                        listener.loadData(liveTopicBean);
                    }
                }
            }
        });
    }

    /**获取直播聊天室数据
     * @param id
     */
    public void getLiveContentList(int id,int pageNumber,boolean getNewComment,final LiveContentListListener liveContentListListener){
        // getNewComment selects ascending order, otherwise descending. For example, id 5, page 0
        // and true request orderby=asc and, being page 0, end in refreshContentList.
        String a;
        if (getNewComment){
            a="asc";
        }else {
            a="desc";
        }
        final String Url = "http://api.live-portal.example/live/getLiveContents?id="+ id +"&pageNumber="+pageNumber+"&orderby="+a;
        Log.e("123", "getLiveContentList=====url======" + Url);
        okHttpClient.newCall(new Request.Builder().url(Url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (listener!=null){
                    listener.loadError(e.getMessage());
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.body() == null) {
                    onFailure(call, new IOException("加载失败"));
                } else {
                    String json = response.body().string();
                    Log.e("123", "getLiveContentList==请求到的数据========" + json);
                    LiveRoomMessageBean liveRoomMessageBean = gson.fromJson(json, LiveRoomMessageBean.class);

                    // The per-call listener is used here without a null check, unlike
                    // getLiveCommentList's.
                    if (pageNumber == 0){
                        liveContentListListener.refreshContentList(liveRoomMessageBean);
                    }else{
                        liveContentListListener.loadMoreContentList(liveRoomMessageBean);
                    }

                }
            }
        });

    }

    /**获取聊天室评论
     * @param id
     * @param pageNumber
     * @param getCommentListListener
     */
    public void getLiveCommentList(int id,int pageNumber,final GetCommentListListener getCommentListListener){
        final String Url = "http://api.live-portal.example/live/getLiveComments?id="+ id +"&pageNumber="+pageNumber;
        Log.e("123", "getLiveCommentList=====url======" + Url);
        okHttpClient.newCall(new Request.Builder().url(Url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (listener!=null){
                    listener.loadError(e.getMessage());
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.body() == null) {
                    onFailure(call, new IOException("加载失败"));
                } else {
                    String json = response.body().string();
                    Log.e("123", "getLiveCommentList==请求到的数据========" + json);
                    ChatRoomMessagebean chatRoomMessagebean=gson.fromJson(json,ChatRoomMessagebean.class);
                    // If the per-call listener is null, the parsed result is dropped, while
                    // failures still go to the shared listener.
                    if (getCommentListListener!=null){
                        if (pageNumber == 0){
                            getCommentListListener.refreshCommentList(chatRoomMessagebean);
                        }else{
                            getCommentListListener.loadMoreCommentList(chatRoomMessagebean);
                        }
                    }

                }
            }
        });
    }

    /**
     * changeComment receives the comment as it was sent, not as the server returned it, together
     * with the server's noAudit value.
     */
    public interface CommentRuturnListener{
        void changeComment(CommentBean commentBean,int noAudit);
        void postCommmentFail(String msg);
    }

    /**
     * 提交直播评论
     * @param commentBean
     */
    public void postLiveCommentData(final CommentBean commentBean, final CommentRuturnListener commentRuturnListener){
        final String Url="http://api.live-portal.example/live/comment?";
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // The comment bean is serialized to JSON and sent as the POST body with a JSON media type.
        String json = new Gson().toJson(commentBean);
        RequestBody requestBody = FormBody.create(mediaType, json);

        okHttpClient.newCall(new Request.Builder().url(Url).post(requestBody).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Failures go to the shared listener's loadError, not to the per-call listener's
                // postCommmentFail.
                if (listener!=null){
                    listener.loadError(e.getMessage());
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {
                Log.e("123",response.protocol() + " " +response.code() + " " + response.message());
                if (response.body() == null){
                    onFailure(call,new IOException("提交失败"));

                }else{
                    String json = response.body().string();
                    Log.e("123", "postLiveCommentData==请求到的数据========" + json);
                    CommentReturnBean commentReturnBean = gson.fromJson(json, CommentReturnBean.class);

                    if (commentRuturnListener!=null){
                        // A parsed reply whose success flag is false passes the server message to
                        // postCommmentFail instead.
                        if (commentReturnBean.isSuccess()){
                            commentRuturnListener.changeComment(commentBean,commentReturnBean.getNoAudit());
                        }else{
                            commentRuturnListener.postCommmentFail(commentReturnBean.getMsg());
                        }
                    }


                }
            }
        });

    }


    /**统计停车数和点赞数
     * @param content  根据点击的不同类型，传入的参数不同
     * @param clickZanReturnListener
     */
    public void takeParkInOrClickZan(final ClickCountBean content, final ClickZanReturnListener clickZanReturnListener){
        final String Url="http://api.live-portal.example/live/event?";
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // This is the same JSON-body POST as in postLiveCommentData, but failures here go to the
        // per-call listener, not the shared one.
        String json = new Gson().toJson(content);
        RequestBody requestBody = FormBody.create(mediaType, json);

        okHttpClient.newCall(new Request.Builder().url(Url).post(requestBody).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (clickZanReturnListener!=null){
                    clickZanReturnListener.clickZanFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {
                Log.e("123",response.protocol() + " " +response.code() + " " + response.message());
                if (response.body() == null){
                    onFailure(call,new IOException("提交失败"));

                }else{
                    String json = response.body().string();
                    Log.e("123", "takeParkInOrclickZan==请求到的数据========" + json);
                    // The text is parsed only when it contains neither "false" nor "success". A
                    // body containing either word is sent into onFailure and reaches clickZanFail.
                    if (!json.contains("false") && !json.contains("success")){
                        ClickZanReturnBean bean = gson.fromJson(json, ClickZanReturnBean.class);
                        //直播 停车数
                        if (clickZanReturnListener != null && content.getEventType()==0){
                            // eventType 0 is the parking-count event. Any eventType other than 0
                            // or 1 parses the reply but calls no listener method.
                            clickZanReturnListener.onEventstatisticsSuccess(bean);
                        }

                        //直播 点赞
                        if (clickZanReturnListener != null && content.getEventType() == 1){
                            clickZanReturnListener.clickZanSuccess(bean);
                        }

                    }else{
                        onFailure(call,new IOException("提交失败"));
                    }
                }
            }
        });
    }


    /**
     * 获取推流流地址
     * @param code
     */
    public void getPushUrl(final String code) {
        // code is appended unencoded, and the parsed CodeBean goes to the shared listener's
        // loadData.
        final String Url = "http://api.live-portal.example/live/getLiveByCode?code="+ code;
        Log.e("123", "getPushUrl=====url======" + Url);
        okHttpClient.newCall(new Request.Builder().url(Url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (listener!=null){
                    listener.loadError(e.getMessage());
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.body() == null) {
                    onFailure(call, new IOException("加载失败"));
                } else {
                    String json = response.body().string();
                    Log.e("123", "getPushUrl==请求到的数据========" + json);

                    CodeBean codeBean = gson.fromJson(json, CodeBean.class);
                    if (listener != null) {
                        listener.loadData(codeBean);
                    }
                }
            }
        });

    }

    /**
     * 分享事件
     * @param sid
     * @param id
     * @param type
     * @param evenType
     */

    public void postShareEvent(final String sid, final String id, final int type, final int evenType){
        final String Url="http://api.live-portal.example/api/event?";
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        //凑字段
        ShareEventBean shareEventBean = new ShareEventBean();
        // The four arguments are set on one ShareEventBean so they serialize as a single JSON
        // object.
        shareEventBean.setId(id);
        shareEventBean.setSid(sid);
        shareEventBean.setEventType(evenType);
        shareEventBean.setType(type);
        String json = new Gson().toJson(shareEventBean);
        RequestBody requestBody = FormBody.create(mediaType, json);

        okHttpClient.newCall(new Request.Builder().url(Url).post(requestBody).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // No per-call listener exists here, so success and failure both go only to the
                // shared listener.
                if (listener!=null){
                    listener.loadError(e.getMessage());
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {
                Log.e("123",response.protocol() + " " +response.code() + " " + response.message());
                if (response.body() == null){
                    onFailure(call,new IOException("提交失败"));

                }else{
                    String json = response.body().string();
                    Log.e("123", "postShareEvent==请求到的数据========" + json);

                    // This uses the same text test as takeParkInOrClickZan. A passing reply is
                    // handed to loadData as the raw JSON string, not as a bean.
                    if (!json.contains("false") && !json.contains("success")){
                        if (listener != null) {
                            listener.loadData(json);
                        }
                    }else{
                        onFailure(call,new IOException("提交失败"));
                    }
                }
            }
        });

    }

}
