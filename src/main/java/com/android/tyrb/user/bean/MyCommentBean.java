/*
 * Data holder for the reply of the user's comment list: a notFind flag and a list of ListBean,
 * each one comment with its author, text, time and the title of the item it belongs to. The field
 * names match the reply keys listed in the doc samples one for one. deletTag is the exception and
 * exists only on the phone.
 */
package com.android.tyrb.user.bean;

import java.util.List;

/**
 * Reply of getMyCommentList: the comments the user wrote.
 */
public class MyCommentBean {

    /**
     * notFind : false
     * list : []
     */

    private boolean notFind;
    /**
     * Has no default, so getList returns null until setList is called or the list is filled in.
     */
    private List<ListBean> list;

    public boolean isNotFind() {
        return notFind;
    }

    public void setNotFind(boolean notFind) {
        this.notFind = notFind;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One comment of the user, with the title (topic) of the article or live it belongs to.
     */
    public static class ListBean {
        /**
         * commentID : 12
         * articleID : 1234
         * type : 0
         * userName : 用户
         * faceUrl : http://...
         * content : 评论内容
         * createTime : 2019-01-01 12:00:00
         * topic : 原文标题
         */

        private int commentID;
        /**
         * Read together with type: the same number is an article's id when type is 0 and a live's
         * id when type is 1.
         */
        private int articleID;
        /**
         * 0 article, 1 live.
         */
        private int type;
        private String userName;
        private String faceUrl;
        private String content;
        /**
         * Kept as the string from the reply; nothing here parses it.
         */
        private String createTime;
        private String topic;
        /**
         * Set on the phone only: the comment is picked for deletion.
         */
        private boolean deletTag;

        public int getCommentID() {
            return commentID;
        }

        public void setCommentID(int commentID) {
            this.commentID = commentID;
        }

        public int getArticleID() {
            return articleID;
        }

        public void setArticleID(int articleID) {
            this.articleID = articleID;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        /**
         * Defaults to false, so a newly built bean is never marked for deletion.
         */
        public boolean isDeletTag() {
            return deletTag;
        }

        public void setDeletTag(boolean deletTag) {
            this.deletTag = deletTag;
        }
    }
}
