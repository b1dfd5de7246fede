package com.android.tyrb.home.bean;

/**
 * Text of an article for reading aloud, with the article to read next.
 */
public class VoiceBean {

    /**
     * title : 标题
     * content : 正文
     * columnID : 3002
     * nextArticleID : -1
     */

    private String title;
    private String content;
    private int columnID;
    /**
     * -1 when there is no next article.
     */
    private int nextArticleID;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getColumnID() {
        return columnID;
    }

    public void setColumnID(int columnID) {
        this.columnID = columnID;
    }

    public int getNextArticleID() {
        return nextArticleID;
    }

    public void setNextArticleID(int nextArticleID) {
        this.nextArticleID = nextArticleID;
    }
}
