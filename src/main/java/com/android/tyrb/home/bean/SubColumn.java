/*
 * Plain data record for a column, with the same fields and unchecked accessors as ColumnBean and
 * no logic of its own. The sample in the class comment shows several values as null; those String
 * fields simply stay null, while the int fields hold 0 when unset.
 */
package com.android.tyrb.home.bean;

public class SubColumn {
    /**
     * columnID : 03002
     * columnName : 本地
     * keyword : 地州
     * linkUrl : null
     * columnStyle : null
     * orderID : 1
     * version : Tlfq6vU8h0y
     * channelType : L
     * imgUrl : null
     * smallImgUrl : null
     * fullColumn : 要闻/地州/
     * description : null
     * topCount : 0
     * isHide : 0
     * extField : null
     */

    private int orderID;
    private int topCount;
    /**
     * The sample has 0 here; as an int it can carry any number, not only 0 and 1.
     */
    private int isHide;
    /**
     * An int, so the sample's 03002 would be held as 3002 and read back without the leading zero.
     */
    private int columnID;
    private String columnName;
    private String keyword;
    private String linkUrl;
    private String columnStyle;
    /**
     * A string, so an opaque token like the sample's passes through unchanged.
     */
    private String version;
    /**
     * A single-letter code in the sample, kept as a free string with no check against a fixed set.
     */
    private String channelType;
    /**
     * In the sample the path ends with a slash after its last segment; the value is stored exactly
     * as given.
     */
    private String fullColumn;
    private String description;
    private String imgUrl;
    private String smallImgUrl;
    private String extField;

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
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
