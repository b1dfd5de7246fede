package com.android.tyrb.greenhouse.bean;

import com.android.tyrb.base.BaseBean;

/**
 * Reply of an upload: the address the uploaded picture or video can be fetched from.
 */
public class UploadFileBean extends BaseBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
