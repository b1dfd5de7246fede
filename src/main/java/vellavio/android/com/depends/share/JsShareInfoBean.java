/*
 * Carries the share details a web page returns from getShareInfo(): title, image address and
 * description, read through getters only.
 */
package vellavio.android.com.depends.share;

/**
 * 网页 getShareInfo() 返回的分享信息
 */
public class JsShareInfoBean {
    private String title;
    private String imgUrl;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDescription() {
        return description;
    }
}
