package com.android.tyrb.workenum.bean;

import java.util.List;

/**
 * A list of media (worker number) accounts: hot, recommended, followed or of one category.
 */
public class MediaListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int mediaID;
        private String mediaName;
        private String mediaFace;
        private String shortDescription;
        private int fansCount;
        /**
         * 1 when the user follows this media, 0 when not.
         */
        private int isSubscribed;

        public int getMediaID() {
            return mediaID;
        }

        public void setMediaID(int mediaID) {
            this.mediaID = mediaID;
        }

        public String getMediaName() {
            return mediaName;
        }

        public void setMediaName(String mediaName) {
            this.mediaName = mediaName;
        }

        public String getMediaFace() {
            return mediaFace;
        }

        public void setMediaFace(String mediaFace) {
            this.mediaFace = mediaFace;
        }

        public String getShortDescription() {
            return shortDescription;
        }

        public void setShortDescription(String shortDescription) {
            this.shortDescription = shortDescription;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public int getIsSubscribed() {
            return isSubscribed;
        }

        public void setIsSubscribed(int isSubscribed) {
            this.isSubscribed = isSubscribed;
        }
    }
}
