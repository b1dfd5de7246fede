/*
 * Plain data record for one column: int fields for order, top count, hide flag and ID, and String
 * fields for name, keyword, link, style, version, channel type, full path, description, two image
 * URLs and an extra field. It has no logic; accessors read and write fields with no checks, so
 * nulls pass straight through. It has the same fields as SubColumn and serves as the node type
 * inside SunColumnBean.
 */
package com.android.tyrb.home.bean;

public class ColumnBean {

    private int orderID; //排序号
    private int topCount; //置顶的总数
    /**
     * Kept as an int rather than a boolean, and stays 0 when never set.
     */
    private int isHide;
    private int columnID; //分类的ID号
    private String columnName; //分类的名称
    private String keyword;
    private String linkUrl; //跳转地址
    private String columnStyle; //分类的样式名称
    private String version; //分类的版本号
    private String channelType; //频道类型
    private String fullColumn; //分类名称前面加上分类的路径
    private String description; //描述
    /**
     * Like the other String fields, this stays null when never set.
     */
    private String imgUrl;
    private String smallImgUrl;

    /**
     * Stored as a bare string with no parsing.
     */
    private String extField;

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    /**
     * The ID is an int, so any leading zeros in a source value are not kept.
     */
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

    public String getColumnStyle() {
        return columnStyle;
    }

    public void setColumnStyle(String columnStyle) {
        this.columnStyle = columnStyle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExtField() {
        return extField;
    }

    public void setExtField(String extField) {
        this.extField = extField;
    }

    public String getFullColumn() {
        return fullColumn;
    }

    public void setFullColumn(String fullColumn) {
        this.fullColumn = fullColumn;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsHide() {
        return isHide;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
    }

    public int getTopCount() {
        return topCount;
    }

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
