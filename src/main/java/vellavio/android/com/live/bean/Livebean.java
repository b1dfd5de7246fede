/*
 * Holds the live list reply: a success flag and three separate read-only lists of PreListBean,
 * LiveListBean and ReplayListBean entries. All three entry types share liveID, title and imageUrl;
 * PreListBean adds beginTime and LiveListBean adds liveType.
 */
package vellavio.android.com.live.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播列表 live/getLiveTopics：预告、正在直播、回看
 */
public class Livebean {

    private boolean success;
    private List<PreListBean> preList;
    private List<LiveListBean> liveList;
    private List<ReplayListBean> replayList;

    public boolean isSuccess() {
        return success;
    }

    public List<PreListBean> getPreList() {
        return preList;
    }

    public List<LiveListBean> getLiveList() {
        return liveList;
    }

    public List<ReplayListBean> getReplayList() {
        return replayList;
    }

    /**
     * 预告，整个列表会放进Intent传给预告页
     */
    public static class PreListBean implements Serializable {
        /**
         * Only this entry type implements Serializable. Its fields are an int and Strings, so it
         * serializes with no further work.
         */
        private int liveID;
        private String title;
        private String imageUrl;
        private String beginTime;

        public int getLiveID() {
            return liveID;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getBeginTime() {
            return beginTime;
        }
    }

    /**
     * 正在直播
     */
    public static class LiveListBean {
        /**
         * Unlike PreListBean this type is not Serializable, so it cannot be put into an Intent as
         * a Serializable extra; liveType is its only extra field.
         */
        private int liveID;
        private String title;
        private String imageUrl;
        private int liveType;

        public int getLiveID() {
            return liveID;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getLiveType() {
            return liveType;
        }
    }

    /**
     * 回看
     */
    public static class ReplayListBean {
        /**
         * Carries only the three shared fields, with no time or type.
         */
        private int liveID;
        private String title;
        private String imageUrl;

        public int getLiveID() {
            return liveID;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
