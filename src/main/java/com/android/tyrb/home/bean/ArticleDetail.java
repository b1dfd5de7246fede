package com.android.tyrb.home.bean;

import java.util.List;

/**
 * Reply of getArticle: the full data of one article (an Article's fields), with its pictures for a
 * picture article.
 */
public class ArticleDetail extends Article {

    private List<ImagesBean> images;

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    /**
     * One picture of a picture article with its caption.
     */
    public static class ImagesBean {
        /**
         * imageUrl : http://...
         * summary : 图片说明
         */

        private String imageUrl;
        private String summary;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }
}
