/*
 * Reports point-earning events (registration, daily login, reading, commenting, sharing) to the
 * server, skipping those that a locally cached record shows were already reported. Each postEvnet
 * call reloads the cached JSON record, picks the list for the given type and checks it. If the
 * check does not skip, the call asks EventAppUtil to send the event. On success a new entry
 * carrying the returned finish flag is appended, and the whole record is saved back under the same
 * cache key. Apart from the Gson instance, the fields are reloaded on every call, so they describe
 * only the latest call.
 */
package com.android.tyrb.helper;

import android.text.TextUtils;

import com.android.tyrb.ReadApplication;
import com.android.tyrb.helper.cache.ACache;
import com.android.tyrb.home.EventAppUtil;
import com.android.tyrb.home.bean.IntegralEvent;
import com.android.tyrb.home.bean.IntegralEventReturnBean;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.welcome.callback.RequestCallback;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IntegralHelper {

    public final static int REGIST = 1;
    public final static int LOGIN_ONEDAY = 2;
    public final static int ARTICLE_READ = 3;
    public final static int ARTICLE_COMMENT = 4;
    public final static int ARTICLE_SHARE = 5;
    public final static int APP_SHARE = 6;
    public final static int MEDIANUM_SUB = 7;

    private static IntegralHelper sInstance;

    public static IntegralHelper get() {
        if (sInstance == null) {
            sInstance = new IntegralHelper();
        }
        return sInstance;
    }

    private IntegralHelper() {

    }

    private IntegralEvent mEvent;
    private List<IntegralEvent.Event> mRegist;
    private List<IntegralEvent.Event> mLogin;
    private List<IntegralEvent.Event> mReadArticle;
    private List<IntegralEvent.Event> mCommentArticle;
    private List<IntegralEvent.Event> mShareArticle;
    private List<IntegralEvent.Event> mCurrentList;

    private Gson mGson;


    /**
     * @param integralType 产生积分事件类型
     * @param userid       用户id
     * @param eventObj     事件对象
     */
    public void postEvnet(int integralType, int userid, int eventObj) {

        // Returns before touching the cache, so a user id of 0 produces no request and no cached
        // entry.
        if (userid==0) {
            return;
        }

        if (mGson == null) {
            mGson = new Gson();
        }
        // The key "file_name_integral" is shared with the write in onSuccess. When nothing is
        // stored, json is null, and Gson's fromJson returns null for null input, which leads to
        // the fresh record below.
        String json = ACache.get(ReadApplication.getInstance()).getAsString("file_name_integral");
        Loger.e("123","----------------------------取出来的json--------------" + json);
        mEvent = mGson.fromJson(json, IntegralEvent.class);

        // A new record gets five empty lists attached, so listFor can later find them through the
        // record's getters.
        if (mEvent == null) {
            mEvent = new IntegralEvent();
            mRegist = new ArrayList<>();
            mEvent.setRegist(mRegist);
            mLogin = new ArrayList<>();
            mEvent.setLoginOneDay(mLogin);
            mReadArticle = new ArrayList<>();
            mEvent.setReadArticle(mReadArticle);
            mCommentArticle = new ArrayList<>();
            mEvent.setCommentArticle(mCommentArticle);
            mShareArticle = new ArrayList<>();
            mEvent.setShareArticle(mShareArticle);
        } else {
            // If the cached JSON lacks one of the lists, that field is null and calls of that type
            // return at the null check below without a request.
            mRegist = mEvent.getRegist();
            mLogin = mEvent.getLoginOneDay();
            mReadArticle = mEvent.getReadArticle();
            mCommentArticle = mEvent.getCommentArticle();
            mShareArticle = mEvent.getShareArticle();
        }

        // APP_SHARE, MEDIANUM_SUB and any other number select no list, so the method returns
        // without a request; for example, postEvnet(6, 12, 3) does nothing.
        switch (integralType) {
            case REGIST:
                mCurrentList = mRegist;
                break;
            case LOGIN_ONEDAY:
                mCurrentList = mLogin;
                break;
            case ARTICLE_READ:
                mCurrentList = mReadArticle;
                break;
            case ARTICLE_COMMENT:
                mCurrentList = mCommentArticle;
                break;
            case ARTICLE_SHARE:
                mCurrentList = mShareArticle;
                break;
            default:
                mCurrentList = null;
                break;
        }

        if (mCurrentList == null)
            return;

        // 只检查第一条记录（每日登录检查最后一条）
        if (!mCurrentList.isEmpty()) {
            // New records are appended, so index 0 is always the oldest one; it decides whether
            // to skip, except for the daily login, which checks the newest one.
            IntegralEvent.Event event = mCurrentList.get(0);
            // The oldest entry's id and finish flag are used only by the REGIST branch.
            int id = event.getId();
            boolean finish = event.isFinish();
            // Registration is skipped only when the oldest entry has the same eventObj and is
            // finished. For example, with a first entry {id 5, finish true} and eventObj 5 the
            // call returns, but if that entry had finish false the request is sent again.
            if (integralType == REGIST) {
                if (id == eventObj && finish) {
                    return;
                }
            } else if (integralType == LOGIN_ONEDAY) {
                // Daily login is skipped only when the newest entry matches eventObj, is finished,
                // and its date string equals today's "yyyy-MM-dd" from the device clock. An entry
                // finished on an earlier day has a different string, so today's login is sent.
                IntegralEvent.Event last = mCurrentList.get(mCurrentList.size() - 1);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String currentTime = simpleDateFormat.format(new Date());
                String eventTime = last.getDate();
                if (last.getId() == eventObj && last.isFinish() && !TextUtils.isEmpty(eventTime) && currentTime.equals(eventTime)) {
                    return;
                }
            } else if (integralType == ARTICLE_READ || integralType == ARTICLE_COMMENT || integralType == ARTICLE_SHARE) {

                // eventObj is not compared here. Once the oldest entry of this type belongs to
                // this user, every later call of that type for the same user returns here,
                // whichever object it names.
                if (event.getUserId() == userid) {
                    return;
                }
            }
        }

        // The request is asynchronous. This method returns before the server answers, and the
        // callback runs later on the main thread.
        EventAppUtil eventAppUtil = new EventAppUtil();
        eventAppUtil.getIntegralEvent(integralType, userid, eventObj, new RequestCallback<IntegralEventReturnBean>() {
            @Override
            public void onSuccess(IntegralEventReturnBean object) {
                Loger.e("123","------------调用成功");
                // Only a finish value of 1 is stored as true. Any other value stores false, which
                // lets the REGIST and daily-login checks send the event again next time.
                int finish = object.getFinish();
                object.getIntegral();
                IntegralEvent.Event event = new IntegralEvent.Event();
                event.setFinish(finish == 1);
                event.setId(eventObj);
                event.setUserId(userid);

                switch (integralType) {
                    // Only the daily-login entry carries a date, since only that check compares
                    // one.
                    case LOGIN_ONEDAY://登陆当天积分事件要带上日期
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String currentTime = simpleDateFormat.format(new Date());
                        event.setDate(currentTime);
                        break;
                }
                // The new record goes into the list for its type in the most recently loaded record
                // and the whole record is written back, so the next call's check sees it.
                List<IntegralEvent.Event> list = listFor(integralType);
                // This is null only for types that map to no list, and those already returned
                // before the request.
                if (list == null) {
                    return;
                }
                list.add(event);


                // Serializes the whole record, including entries from earlier calls, and
                // overwrites the cached value.
                String json = mGson.toJson(mEvent);
                Loger.e("123","----------------------------存入的json--------------" + json);
                ACache.get(ReadApplication.getInstance()).put("file_name_integral", json);
            }

            @Override
            public void onFail(String errorMsg) {
                // On failure nothing is cached, so the next call with the same arguments sends the
                // request again.
                Loger.e("123",errorMsg);
            }
        });
    }

    /**
     * Reads through mEvent's getters rather than the m* fields, so it follows whichever record is
     * currently held, and returns null for any type outside the five handled.
     */
    private List<IntegralEvent.Event> listFor(int integralType) {
        switch (integralType) {
            case REGIST:
                return mEvent.getRegist();
            case LOGIN_ONEDAY:
                return mEvent.getLoginOneDay();
            case ARTICLE_READ:
                return mEvent.getReadArticle();
            case ARTICLE_COMMENT:
                return mEvent.getCommentArticle();
            case ARTICLE_SHARE:
                return mEvent.getShareArticle();
            default:
                return null;
        }
    }
}
