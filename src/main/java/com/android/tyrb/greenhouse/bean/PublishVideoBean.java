package com.android.tyrb.greenhouse.bean;

/**
 * One video of a reader's submitted article (cover picture and video address), sent in the
 * "videos" list of appSaveArticle.
 */
public class PublishVideoBean {

    private String picPath;
    private String videoUrl;
    private String description;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
