/*
 * Client for the media-account endpoints: subscriptions, article lists, comments, counters and
 * categories. Each public method builds a URL, with a query string or a form body, against Host
 * and enqueues an asynchronous call on one shared OkHttpClient. When a response arrives, most
 * methods parse the JSON with one shared Gson into a bean and pass it to the callback interface
 * given as a parameter. A non-2xx status or a missing body is closed and sent back through the
 * same callback's onFailure as an IOException. The caller therefore sees network and HTTP errors
 * on one error path, and every result arrives on an OkHttp background thread.
 */
package com.android.tyrb.workenum.present;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.android.tyrb.home.bean.EventBean;
import com.android.tyrb.welcome.callback.RequestCallback;
import com.android.tyrb.workenum.bean.CategoryBean;
import com.android.tyrb.workenum.bean.MediaDetailBean;
import com.android.tyrb.workenum.bean.MediaListBean;
import com.android.tyrb.workenum.bean.MediaNewsListBean;
import com.android.tyrb.workenum.bean.NewsStatisticsBean;
import com.android.tyrb.workenum.bean.WorkerNumBaseBean;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import vellavio.android.com.depends.utils.Loger;

/**
 * Gets its single instance from newInstance. The client's connection pool and dispatcher, and the
 * Gson instance, are reused by every request the instance makes.
 */
public class WorkerNumPresent {

    /**
     * Cached instance. It is filled on the first call to newInstance and returned unchanged after
     * that.
     */
    public static WorkerNumPresent present;
    /**
     * Methods that take a parameter named listener shadow this field. getMediaNewsDetails,
     * getNewsCommentList and getHotCommentList take none, so their onFailure reads this field
     * instead.
     */
    private LoadListener listener;
    private OkHttpClient okHttpClient;
    private Gson gson;

    /**
     * Base prefix that every endpoint path is appended to directly. It must keep its trailing
     * slash: Host + "media/catalogTree?" relies on it to form a valid path.
     */
    public static final String Host = "http://api.newsapp.example/";

    /**
     * Private, so newInstance is the only route to an instance.
     */
    private WorkerNumPresent() {
        okHttpClient = new OkHttpClient();
        gson = new Gson();
    }

    /**
     * Lazy creation: the first call builds the client and Gson, and later calls return that same
     * object.
     */
    public static WorkerNumPresent newInstance() {
        if (present == null) {
            present = new WorkerNumPresent();
        }

        return present;
    }

    /**
     * 获取自媒体分类
     *
     * @param listener 返回
     */
    public void getMediaClassify(final LoadListener<CategoryBean> listener) {
        // No query parameters follow the trailing "?", so the server receives a bare category-tree
        // request.
        String Url = Host + "media/catalogTree?";

        // enqueue returns at once. Both callback methods below run on an OkHttp worker thread, not
        // the Android main thread, so a listener that touches views must switch threads itself.
        okHttpClient.newCall(new Request.Builder()
                    .url(Url)
                    .build()
        ).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (listener != null) {
                    listener.loadError(e.getMessage());
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Both checks are needed: isSuccessful covers 2xx statuses only, and the body test
                // guards the string() call below.
                if (response.isSuccessful() && response.body() != null) {
                    // string() reads the whole body into memory and closes it, so it can be called
                    // only once per response.
                    String json = response.body().string();
                    // Gson returns null for an empty body, and that null reaches loadData
                    // unchanged. Malformed JSON throws JsonSyntaxException out of onResponse
                    // before loadData runs, so neither listener method is called.
                    CategoryBean categoryBean = gson.fromJson(json, CategoryBean.class);

                    if (listener != null) {
                        listener.loadData(categoryBean);
                    }

                    Log.e("123", "获取自媒体分类==========" + Url);
                    Log.e("123", "获取自媒体分类==请求到的数据========" + json);
                } else {
                    // Closing first releases the connection. The status code is still readable
                    // afterwards because it comes from the status line, not the body.
                    response.close();
                    Log.e("123", "请求错误======" + response.code());
                    // Calling onFailure directly routes HTTP errors into the same loadError path
                    // as network errors. The listener receives the fixed message "加载失败" rather
                    // than the status code, which is only logged.
                    onFailure(call, new IOException("加载失败"));
                }            }
        });
    }

    /**
     * 获取推荐的自媒体号
     * @param catalogID 自媒体号分类
     * @param userID 用户id
     * @param userIDSign 用户id标志
     * @param listener 返回
     */
    public void getRecommendWeMedia(int catalogID, int userID,
                                    String userIDSign, final LoadListener<MediaListBean> listener) {
        String Url;
        // catalogID 0 leaves the catalog parameter out entirely, and in that branch a userID of 0
        // is sent as an empty value. For example, catalogID 0, userID 0, sign "s" gives
        // "media/recommendMedia?userID=&userIDSign=s". With catalogID 5 and userID 0 the else
        // branch gives "catalogID=5&userID=0&userIDSign=s", keeping the literal 0.
        if (catalogID == 0) {
            Url = Host + "media/recommendMedia?userID=" + (userID == 0 ? "" : userID) + "&userIDSign=" + userIDSign;
        } else {
            Url = Host + "media/recommendMedia?catalogID=" + catalogID + "&userID=" + userID + "&userIDSign=" + userIDSign;
        }

        // Url is assigned in two branches, so it is not effectively final and the anonymous
        // callback cannot capture it. This final copy is what the log line reads.
        final  String requestUrl = Url;

        okHttpClient.newCall(new Request.Builder()
                            .url(Url)
                            .build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            if (listener != null) {
                                listener.loadError(e.getMessage());
                            }
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            // Same success test as in getMediaClassify. The listener null check
                            // below means a caller may pass null and simply get no callback on
                            // success.
                            if (response.isSuccessful() && response.body() != null) {
                                String json = response.body().string();
                                MediaListBean mediaListBean = gson.fromJson(json, MediaListBean.class);

                                if (listener != null) {
                                    listener.loadData(mediaListBean);
                                }
                                
                                Log.e("123", "获取推荐的自媒体号========" + requestUrl);
                                Log.e("123", "获取推荐的自媒体号==请求到的数据========" + json);
                            } else {
                                response.close();
                                Log.e("123", "请求错误======" + response.code());
                                onFailure(call, new IOException("加载失败"));
                            }                        }
                    });
    }

    /**
     * 获取自媒体号分类列表
     * @param catalogID 分类id
     * @param userID 用户id
     * @param userIDSign 用户id标志
     * @param listener 返回
     */
    public void getCategoryMedia(int catalogID, int userID,
                                 String userIDSign, final LoadListener<MediaListBean> listener) {
        // Url is assigned once, so it is effectively final and the callback below can log it
        // without a copy. Values are concatenated as given; userIDSign goes into the query string
        // exactly as passed.
        String Url = Host + "media/catalogMedia?catalogID=" + catalogID
                + "&userID=" + userID + "&userIDSign=" + userIDSign;
        okHttpClient.newCall(new Request.Builder()
                            .url(Url)
                            .build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            if (listener != null) {
                                listener.loadError(e.getMessage());
                            }
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            if (response.isSuccessful() && response.body() != null) {
                                String json = response.body().string();
                                MediaListBean mediaListBean = gson.fromJson(json, MediaListBean.class);

                                if (listener != null) {
                                    listener.loadData(mediaListBean);
                                }

                                Log.e("123", "获取某个分类下的自媒体号========" + Url);
                                Log.e("123", "获取某个分类下的自媒体号==请求到的数据========" + json);
                            } else {
                                response.close();
                                Log.e("123", "请求错误======" + response.code());
                                onFailure(call, new IOException("加载失败"));
                            }                        }
                    });
    }

    /**
     * 获取自媒体号详细信息
     *
     * @param listener 返回
     */
    public void getMediaDetails(int mediaID, int userID,
                                String userIDSign, final LoadListener<MediaDetailBean> listener) {
        // A GET keyed by mediaID; userID and userIDSign travel in the query string alongside it.
        String Url = Host + "media/media?mediaID=" + mediaID + "&userID=" + userID + "&userIDSign=" + userIDSign;

        okHttpClient.newCall(new Request.Builder()
                            .url(Url)
                            .build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            if (listener != null) {
                                listener.loadError(e.getMessage());
                            }
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            if (response.isSuccessful() && response.body() != null) {
                                String json = response.body().string();
                                MediaDetailBean mediaDetailBean = gson.fromJson(json, MediaDetailBean.class);

                                // A 2xx response is not enough here. The parsed bean's own success
                                // flag decides between loadData and loadError, and a failed flag
                                // yields loadError("加载失败").
                                if (mediaDetailBean.isSuccess()) {
                                    listener.loadData(mediaDetailBean);
                                } else {
                                    listener.loadError("加载失败");
                                }

                                Log.e("123", "获取自媒体号的详细信息========" + Url);
                                Log.e("123", "获取自媒体号的详细信息==请求到的数据========" + json);
                            } else {
                                response.close();
                                Log.e("123", "请求错误======" + response.code());
                                onFailure(call, new IOException("加载失败"));
                            }
                        }
                    });
    }

    /**
     * 获取媒体号的最新稿件列表
     *
     * @param listener 返回
     */
    public void getMediaNewsList(int mediaID, int catalogID,
                            int lastArticleID, int rowNumber,
                            int userID, String userIDSign,
                            final HotNewsListener<MediaNewsListBean> listener,
                                 final boolean refresh) {
        // Page size is fixed at 20, while lastArticleID and rowNumber come from the caller for
        // paging. For example, mediaID 3, catalogID 0, lastArticleID 0, rowNumber 0, userID 7,
        // sign "s" gives
        // "media/articles?mediaID=3&catalogID=0&lastArticleID=0&rowNumber=0&pageNumber=20&userID=7&userIDSign=s".
        String Url = Host + "media/articles?mediaID=" + mediaID + "&catalogID=" + catalogID
                    + "&lastArticleID=" + lastArticleID + "&rowNumber=" + rowNumber + "&pageNumber=" + 20
                    + "&userID=" + userID + "&userIDSign=" + userIDSign;

        Loger.e("123", "--------------环境模块请求--------Url----" + Url);

        okHttpClient.newCall(new Request.Builder()
                    .url(Url)
                    .build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            if (listener != null) {
                                // refresh is echoed back unchanged in both success and failure, so
                                // the caller can tell which of its own loads a result belongs to.
                                listener.getHotNewsListFail(refresh, e.getMessage());
                            }
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            if (response.isSuccessful() && response.body() != null) {
                                String json = response.body().string();
                                MediaNewsListBean mediaNewsListBean = gson.fromJson(json, MediaNewsListBean.class);

                                // Delivers through HotNewsListener rather than LoadListener,
                                // pairing the parsed bean with the refresh flag.
                                listener.getHotNewsListSuccess(refresh, mediaNewsListBean);

                                // Logs the URL as OkHttp parsed it from the request, not the raw
                                // concatenated string.
                                Log.e("123", "获取媒体号的最新稿件列表========" + call.request().url());
                                Log.e("123", "获取媒体号的最新稿件列表==请求到的数据========" + json);
                            } else {
                                response.close();
                                Log.e("123", "请求错误======" + response.code());
                                onFailure(call, new IOException("加载失败"));
                            }
                        }
                    });
    }

    /**
     * 获取自己订阅的媒体号最新稿件列表
     *
     * @param listener 返回
     */
    public void getMySubMediaNewsList(int userID, String userIDSign,
                                      int lastArticleID, int rowNumber,
                                      final AddFollowNewsListener<MediaNewsListBean> listener,
                                      final boolean refresh) {
        // Same paging scheme as getMediaNewsList: a fixed pageNumber of 20, with lastArticleID and
        // rowNumber supplied by the caller, but scoped by user rather than by media account.
        String Url = Host + "media/myArticles?userID=" + userID
                    + "&userIDSign=" + userIDSign + "&lastArticleID=" + lastArticleID
                    + "&rowNumber=" + rowNumber + "&pageNumber=" + 20;

        okHttpClient.newCall(new Request.Builder()
                .url(Url)
                .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        if (listener != null) {
                            listener.getAddFollowNewsListFail(refresh, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        if (response.isSuccessful() && response.body() != null) {
                            String json = response.body().string();
                            MediaNewsListBean mediaNewsListBean = gson.fromJson(json, MediaNewsListBean.class);

                            // Results go to AddFollowNewsListener, again with the refresh flag
                            // passed through untouched.
                            listener.getAddFollowNewsListSuccess(refresh, mediaNewsListBean);

                            Log.e("123", "获取我订阅的媒体号最新稿件列表========" + Url);
                            Log.e("123", "获取我订阅的媒体号最新稿件列表==请求到的数据========" + json);
                        } else {
                            response.close();
                            Log.e("123", "请求错误======" + response.code());
                            onFailure(call, new IOException("加载失败"));
                        }
                    }
                });
    }

    /**
     * 获取自媒体稿件详细信息
     *
     * @param artiCleID 稿件id
     */
    public void getMediaNewsDetails(int artiCleID) {
        // The success path below only logs the raw JSON; nothing is parsed or handed to a caller.
        // Failures go to the listener field, since this method takes no listener parameter.
        String Url = Host + "media/article?articleID=" + artiCleID;

        okHttpClient.newCall(new Request.Builder()
                            .url(Url)
                            .build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            if (listener != null) {
                                listener.loadError(e.getMessage());
                            }
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            if (response.isSuccessful() && response.body() != null) {
                                String json = response.body().string();

                                Log.e("123", "获取自媒体稿件的详细信息========" + Url);
                                Log.e("123", "获取自媒体稿件的详细信息==请求到的数据========" + json);
                            } else {
                                response.close();
                                Log.e("123", "请求错误======" + response.code());
                                onFailure(call, new IOException("加载失败"));
                            }
                        }
                    });
    }

    /**
     * 给媒体号稿件写评论
     *
     * @param siteID 关联站点
     * @param parentID 父id，为空时传-1
     * @param articleID 文章id
     * @param userID 用户id
     * @param userName 用户名
     * @param content 内容
     */
    public void postComment(int siteID, String parentID,
                            int articleID, int userID,
                            String userName, String content,
                            final LoadListener<WorkerNumBaseBean> listener) {
        // Sent as a POST. The trailing "?" adds no query; all data travels in the form body.
        String Url = Host + "media/comment?";

        // FormBody percent-encodes each name and value. A null or empty parentID is replaced by
        // "-1", so parentID null sends "parentID=-1", while "12" sends "parentID=12". Numeric
        // fields are turned into strings by concatenating them with "".
        RequestBody formBody = new FormBody.Builder()
                .add("siteID", "" + siteID)
                .add("parentID", TextUtils.isEmpty(parentID) ? "-1" : parentID)
                .add("articleID", "" + articleID)
                .add("userID", "" + userID)
                .add("userName", userName)
                .add("content", content)
                .build();

        // Logs the raw parentID as passed in, so a null shows here as "null" even though "-1" is
        // what gets sent.
        Loger.e("123", "---------------自媒体稿件评论--------------siteID:" +
                siteID + "----parentID:" + parentID + "----articleID:" + articleID
                + "----userID:" + userID +  "----userName:" + userName + "----content:" + content);

        okHttpClient.newCall(new Request.Builder()
                            .url(Url)
                            .post(formBody)
                            .build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            if (listener != null) {
                                listener.loadError(e.getMessage());
                            }
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            if (response.isSuccessful() && response.body() != null) {
                                String json = response.body().string();
                                // Parsed into the generic base bean, which is passed to loadData
                                // without checking its success flag; the caller inspects it.
                                WorkerNumBaseBean baseBean = gson.fromJson(json, WorkerNumBaseBean.class);

                                if (listener != null) {
                                    listener.loadData(baseBean);
                                }

                                Loger.e("123", "自媒体稿件评论========" + Url);
                                Loger.e("123", "自媒体稿件评论==请求到的数据========" + json);
                            } else {
                                response.close();
                                Loger.e("123", "请求错误======" + response.code());
                                onFailure(call, new IOException("加载失败"));
                            }
                        }
                    });
    }

    /**
     * 获取某个媒体号稿件的最新评论列表
     *
     * @param rootId 文章id
     * @param type 类型
     * @param lastFileID 最后一条id
     * @param rowNumber 页码
     */
    public void getNewsCommentList(int rootId, int type, int lastFileID, int rowNumber) {
        // The request carries no query string built from the arguments. The callback below only
        // logs the body, and failures go to the listener field.
        String Url = Host + "api/getComments?";

        okHttpClient.newCall(new Request.Builder()
                    .url(Url)
                    .build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            if (listener != null) {
                                listener.loadError(e.getMessage());
                            }
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            if (response.isSuccessful() && response.body() != null) {
                                String json = response.body().string();

                                Loger.e("123", "获取某个稿件的最新评论列表========" + Url);
                                Loger.e("123", "获取某个稿件的最新评论列表==请求到的数据========" + json);
                            } else {
                                response.close();
                                Loger.e("123", "请求错误======" + response.code());
                                onFailure(call, new IOException("加载失败"));
                            }
                        }
                    });
    }

    /**
     * 获取媒体号稿件的评论数量
     *
     * @param articleID 稿件id
     */
    public void getCommentNum(final int articleID, final LoadListener<NewsStatisticsBean> listener) {
        // articleID is the only input; it is sent as a query parameter on a GET.
        String Url = Host + "media/articleStat?articleID=" + articleID;

        okHttpClient.newCall(new Request.Builder()
                    .url(Url)
                    .build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            if (listener != null) {
                                listener.loadError(e.getMessage());
                            }
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            if (response.isSuccessful() && response.body() != null) {
                                String json = response.body().string();
                                NewsStatisticsBean newsStatisticsBean = gson.fromJson(json, NewsStatisticsBean.class);

                                // Parsed counts go straight to loadData. A 2xx body is delivered
                                // whatever it contains.
                                listener.loadData(newsStatisticsBean);

                                Log.e("123", "获取某个稿件的评论数量========" + Url);
                                Log.e("123", "获取某个稿件的评论数量==请求到的数据========" + json);
                            } else {
                                response.close();
                                Log.e("123", "请求错误======" + response.code());
                                onFailure(call, new IOException("加载失败"));
                            }
                        }
                    });
    }

    /**
     * 获取某个稿件的热门评论列表
     *
     * @param rootID 文章id
     * @param type 类型
     */
    public void getHotCommentList(int rootID, int type) {
        // Like getNewsCommentList, this sends a bare GET, only logs the body on success, and
        // reports failures through the listener field.
        String Url = Host + "api/getHotComments?";

        okHttpClient.newCall(new Request.Builder()
                .url(Url)
                .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        if (listener != null) {
                            listener.loadError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        if (response.isSuccessful() && response.body() != null) {
                            String json = response.body().string();

                            Log.e("123", "获取某个稿件的热门评论列表========" + Url);
                            Log.e("123", "获取某个稿件的热门评论列表==请求到的数据========" + json);
                        } else {
                            response.close();
                            Log.e("123", "请求错误======" + response.code());
                            onFailure(call, new IOException("加载失败"));
                        }
                    }
                });
    }

    /**
     * 更新稿件阅读/点赞/分享数
     *
     * @param eventType 事件类型
     * @param articleID 稿件id
     */
    public void updateEvent(int articleID, int eventType, final RequestCallback<EventBean> callback) {
        // Form-encoded POST. eventType and articleID are sent as decimal strings, and results go
        // to a RequestCallback's onSuccess and onFail instead of a LoadListener.
        String Url = Host + "media/event?";

        RequestBody formBody = new FormBody.Builder()
                .add("eventType", "" + eventType)
                .add("articleID", "" + articleID)
                .build();

        okHttpClient.newCall(new Request.Builder()
                .url(Url)
                .post(formBody)
                .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        if (callback != null) {
                            callback.onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        if (response.isSuccessful() && response.body() != null) {
                            String json = response.body().string();
                            EventBean eventBean = gson.fromJson(json, EventBean.class);

                            // The callback may be null. A fire-and-forget caller then gets neither
                            // success nor failure notice, since onFailure checks it too.
                            if (callback != null) {
                                callback.onSuccess(eventBean);
                            }

                            Log.e("123", "更新稿件阅读/点赞/分享数========" + Url);
                            Log.e("123", "更新稿件阅读/点赞/分享数==请求到的数据========" + json);
                        } else {
                            response.close();
                            Log.e("123", "请求错误======" + response.code());
                            onFailure(call, new IOException("加载失败"));
                        }
                    }
                });

    }

    /**
     * 订阅自媒体号
     *
     * @param mediaID 自媒体id
     * @param userID 用户id
     * @param userIDSign 用户id标识
     */
    public void subWeMedia(int mediaID, int userID, String userIDSign,
                           final AddFollowMediaListener<WorkerNumBaseBean> listener,
                           final int position) {
        String Url = Host + "media/subscribeMedia?";

        // userIDSign goes in the form body here, unlike the GET endpoints, which place it in the
        // URL.
        RequestBody formBody = new FormBody.Builder()
                .add("mediaID", "" + mediaID)
                .add("userID", "" + userID)
                .add("userIDSign", userIDSign)
                .build();

        okHttpClient.newCall(new Request.Builder()
                    .url(Url)
                    .post(formBody)
                    .build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            if (listener != null) {
                                listener.addFollowMediaFail(e.getMessage(), position);
                            }
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            if (response.isSuccessful() && response.body() != null) {
                                String json = response.body().string();

                                Log.e("123", "订阅自媒体号========" + Url + "----" + mediaID + "----" + userID + "----" + userIDSign);
                                Log.e("123", "订阅自媒体号==请求到的数据========" + json);

                                WorkerNumBaseBean workerNumBaseBean = gson.fromJson(json, WorkerNumBaseBean.class);

                                // As in getMediaDetails, the bean's success flag decides the
                                // outcome: false yields addFollowMediaFail("订阅失败", position).
                                // position is echoed back unchanged in every outcome so the caller
                                // can match the result to the item it was issued for.
                                if (workerNumBaseBean.isSuccess()) {
                                    listener.addFollowMediaSuccess(workerNumBaseBean, position);
                                } else {
                                    listener.addFollowMediaFail("订阅失败", position);
                                }
                            } else {
                                response.close();
                                Log.e("123", "请求错误======" + response.code());
                                onFailure(call, new IOException("加载失败"));
                            }
                        }
                    });
    }

    /**
     * 取消订阅媒体号
     *
     * @param mediaID 自媒体id
     * @param userID 用户id
     * @param userIDSign 用户id标识
     */
    public void unSubWeMedia(int mediaID, int userID, String userIDSign,
                             final int position,
                             final UnSubscribeListener<WorkerNumBaseBean> listener) {
        // Same form fields as subWeMedia, but the listener argument comes after position.
        String Url = Host + "media/unsubscribeMedia?";

        RequestBody formBody = new FormBody.Builder()
                .add("mediaID", "" + mediaID)
                .add("userID", "" + userID)
                .add("userIDSign", userIDSign)
                .build();

        okHttpClient.newCall(new Request.Builder()
                        .url(Url)
                        .post(formBody)
                        .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        if (listener != null) {
                            listener.unSubscribeFail(e.getMessage(), position);
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        if (response.isSuccessful() && response.body() != null) {
                            String json = response.body().string();

                            Log.e("123", "取消订阅自媒体号========" + Url);
                            Log.e("123", "取消订阅自媒体号==请求到的数据========" + json);

                            WorkerNumBaseBean workerNumBaseBean = gson.fromJson(json, WorkerNumBaseBean.class);

                            // Unlike subWeMedia, the bean's success flag is not examined here. Any
                            // parsable 2xx body goes to unSubscribeSuccess, and the caller must
                            // read the flag itself.
                            listener.unSubscribeSuccess(workerNumBaseBean, position);
                        } else {
                            response.close();
                            Log.e("123", "请求错误======" + response.code());
                            onFailure(call, new IOException("加载失败"));
                        }
                    }
                });
    }

    /**
     * 获取我订阅的媒体号列表
     *
     * @param userID 用户id
     * @param userIDSign 用户id标志
     */
    public void getMySubWeMedia(int userID, String userIDSign, final LoadListener<MediaListBean> listener) {
        // A POST with userID and userIDSign in the form body, unlike the recommend and catalog
        // lists, which use GET query parameters.
        String Url = Host + "media/mySubscribedMedia?";

        RequestBody formBody = new FormBody.Builder()
                .add("userID", "" + userID)
                .add("userIDSign", userIDSign)
                .build();

        okHttpClient.newCall(new Request.Builder()
                .url(Url)
                .post(formBody)
                .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        if (listener != null) {
                            listener.loadError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        // These two log lines run before the status check, so every response is
                        // logged with the user id, the sign and OkHttp's response summary, error
                        // responses included.
                        Log.e("123", "我的订阅自媒体号========" + Url + "--------" +
                                userID + "------" + userIDSign);
                        Log.e("123", "我的订阅自媒体号========" + response.toString());

                        if (response.isSuccessful() && response.body() != null) {
                            String json = response.body().string();
                            MediaListBean mediaListBean = gson.fromJson(json, MediaListBean.class);

                            // The parsed list goes to loadData whatever its content; an empty
                            // subscription list arrives as an ordinary result.
                            listener.loadData(mediaListBean);

                            Log.e("123", "我的订阅自媒体号========" + Url);
                            Log.e("123", "我的订阅自媒体号==请求到的数据========" + json);
                        } else {
                            response.close();
                            Log.e("123", "请求错误======" + response.code());
                            onFailure(call, new IOException("加载失败"));
                        }
                    }
                });
    }

    /**
     * Pairs each unsubscribe outcome with the position passed to unSubWeMedia. The failure message
     * is either the IOException's message, which may be null, or "加载失败" for HTTP errors.
     */
    public interface UnSubscribeListener<T> {

        void unSubscribeSuccess(T data, int position);

        void unSubscribeFail(String message, int position);
    }


    /**
     * Callback for subWeMedia. Failure messages are "订阅失败" when the server's flag is false, "加载失败"
     * for HTTP errors, or the network exception's message.
     */
    public interface AddFollowMediaListener<T> {

        void addFollowMediaSuccess(T data, int position);

        void addFollowMediaFail(String message, int position);
    }

    /**
     * Callback for getMySubMediaNewsList, carrying the caller's refresh flag back with each
     * result.
     */
    public interface AddFollowNewsListener<T> {

        void getAddFollowNewsListSuccess(boolean refresh, T data);

        void getAddFollowNewsListFail(boolean refresh, String message);
    }

    /**
     * Callback for getMediaNewsList; its shape matches AddFollowNewsListener, with the refresh
     * flag passed through on both paths.
     */
    public interface HotNewsListener<T> {

        void getHotNewsListSuccess(boolean refresh, T data);

        void getHotNewsListFail(boolean refresh, String message);
    }

    /**
     * Generic single-result callback used by most methods. loadError receives either an
     * IOException message, which can be null, or the fixed text "加载失败". Both methods are invoked
     * on an OkHttp background thread.
     */
    public interface LoadListener<T> {

        void loadData(T data);

        void loadError(String message);
    }
}
