package com.android.tyrb.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One article of a list (column articles, search, collections, history, pushes...).
 * Serializable, so it can go into an Intent or Bundle.
 */
public class Article implements MultiItemEntity, Serializable {

    /**
     * fileID : 1234
     * columnID : 3002
     * columnName : 要闻
     * srcColumnName : 要闻
     * title : 标题
     * abstract : 摘要
     * articleType : 0
     * type : 0
     * articleUrl : http://...
     * videoUrl : null
     * pic1 : http://...
     * pic2 : null
     * pic3 : null
     * bigPic : 0
     * source : 来源
     * linkID : 0
     * authorID : 0
     * createUser : null
     * countDiscuss : 0
     * countPraise : 0
     * publishTime : 2019-01-01 12:00:00
     * createTime : null
     * favoriteTime : null
     * pushTime : null
     */

    private int fileID;
    private int columnID;
    private String columnName;
    private String srcColumnName;
    private String title;
    @SerializedName("abstract")
    private String abstractX;
    /**
     * 0 article, 1 pictures, 2 video, 3 link, 4 special. The list adapter also picks the row
     * layout by it (see getItemType).
     */
    private int articleType;
    /**
     * 2 marks an article of the worker number (media) part.
     */
    private int type;
    private String articleUrl;
    private String videoUrl;
    private String pic1;
    private String pic2;
    private String pic3;
    /**
     * 1: show pic1 as one big picture.
     */
    private int bigPic;
    private String source;
    private int linkID;
    private int authorID;
    private String createUser;
    private int countDiscuss;
    private int countPraise;
    private String publishTime;
    private String createTime;
    private String favoriteTime;
    private String pushTime;

    /**
     * The row layout of a plain article follows its article type. The special rows (banners,
     * strips, heads, load more) are subclasses with their own fixed values.
     */
    @Override
    public int getItemType() {
        return articleType;
    }

    public int getFileID() {
        return fileID;
    }

    public void setFileID(int fileID) {
        this.fileID = fileID;
    }

    public int getColumnID() {
        return columnID;
    }

    public void setColumnID(int columnID) {
        this.columnID = columnID;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getSrcColumnName() {
        return srcColumnName;
    }

    public void setSrcColumnName(String srcColumnName) {
        this.srcColumnName = srcColumnName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAbstractX() {
        return abstractX;
    }

    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public int getBigPic() {
        return bigPic;
    }

    public void setBigPic(int bigPic) {
        this.bigPic = bigPic;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getLinkID() {
        return linkID;
    }

    public void setLinkID(int linkID) {
        this.linkID = linkID;
    }

    public int getAuthorID() {
        return authorID;
    }

    public void setAuthorID(int authorID) {
        this.authorID = authorID;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public void setCountDiscuss(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFavoriteTime() {
        return favoriteTime;
    }

    public void setFavoriteTime(String favoriteTime) {
        this.favoriteTime = favoriteTime;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }
}
