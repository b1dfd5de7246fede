/*
 * Holds one image's URL together with a flag recording whether its upload succeeded, readable as
 * public fields or through the getters and setters.
 */
package com.android.tyrb.greenhouse.bean;

public class PhotoBean {
    public String imageurl;
    public boolean uploadSucess;

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public boolean isUploadSucess() {
        return uploadSucess;
    }

    public void setUploadSucess(boolean uploadSucess) {
        this.uploadSucess = uploadSucess;
    }
}
