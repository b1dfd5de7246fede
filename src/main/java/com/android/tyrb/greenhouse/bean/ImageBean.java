package com.android.tyrb.greenhouse.bean;

/**
 * One picture of a reader's submitted article, sent in the "images" list of appSaveArticle.
 */
public class ImageBean {

    private String picPath;
    private String description;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
