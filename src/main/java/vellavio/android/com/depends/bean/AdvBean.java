/*
 * Describes one launch-screen advertisement: the image to show, the page it links to, and how many
 * seconds it stays up.
 */
package vellavio.android.com.depends.bean;

/**
 * 启动页广告
 */
public class AdvBean {
    private String imgUrl;
    private String contentUrl;
    /**
     * 广告显示秒数
     */
    private int pageTime;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public int getPageTime() {
        return pageTime;
    }
}
