package com.android.tyrb.workenum.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A page of worker number articles (hot news, news of followed media).
 */
public class MediaNewsListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One article with its media. In the news list it is a row of item type 0; the row of
     * recommended media (WeMediaRecommendBean) uses another item type.
     */
    public static class ListBean implements MultiItemEntity {

        private int articleID;
        /**
         * 0/1 article, 2 one cover picture.
         */
        private int articleType;
        private String title;
        private String shortDescription;
        private String publishTime;
        /**
         * How many of titlePic1..3 the article shows.
         */
        private int picStatus;
        private String titlePic1;
        private String titlePic2;
        private String titlePic3;
        private int shareCount;
        private int commentCount;
        private int praiseCount;
        private int mediaID;
        private String mediaName;
        private String mediaFace;
        /**
         * 1 when the user follows the media, 0 when not.
         */
        private int isSubscribed;
        private int itemType;

        public int getArticleID() {
            return articleID;
        }

        public void setArticleID(int articleID) {
            this.articleID = articleID;
        }

        public int getArticleType() {
            return articleType;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShortDescription() {
            return shortDescription;
        }

        public void setShortDescription(String shortDescription) {
            this.shortDescription = shortDescription;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public int getPicStatus() {
            return picStatus;
        }

        public void setPicStatus(int picStatus) {
            this.picStatus = picStatus;
        }

        public String getTitlePic1() {
            return titlePic1;
        }

        public void setTitlePic1(String titlePic1) {
            this.titlePic1 = titlePic1;
        }

        public String getTitlePic2() {
            return titlePic2;
        }

        public void setTitlePic2(String titlePic2) {
            this.titlePic2 = titlePic2;
        }

        public String getTitlePic3() {
            return titlePic3;
        }

        public void setTitlePic3(String titlePic3) {
            this.titlePic3 = titlePic3;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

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

        public int getIsSubscribed() {
            return isSubscribed;
        }

        public void setIsSubscribed(int isSubscribed) {
            this.isSubscribed = isSubscribed;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
