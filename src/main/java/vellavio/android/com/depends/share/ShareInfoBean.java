/*
 * Share content held in public fields; implementing Serializable lets the whole object be written
 * out.
 */
package vellavio.android.com.depends.share;

import java.io.Serializable;

/**
 * 分享内容
 */
public class ShareInfoBean implements Serializable {
    public String articleID;
    public String articleTitle;
    public String articleDesc;
    public String imageUrl;
    public String url;
}
