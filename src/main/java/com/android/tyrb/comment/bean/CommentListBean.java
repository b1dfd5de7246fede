/*
 * Maps a paged comments reply onto entries that a sectioned list adapter can show directly. The
 * reply's success and msg come from BaseBean, and list holds the page's comments in the order the
 * server sent them. Each ListBean is both a comment and a SectionEntity row, so the adapter can
 * mix comments with section heads without a wrapper type.
 */
package com.android.tyrb.comment.bean;

import com.android.tyrb.base.BaseBean;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * One page of comments of an article. Each entry can also be a section head of the list
 * (isHeader / header are filled in by the list screen, not by the server).
 */
public class CommentListBean extends BaseBean {

    /**
     * Null when the JSON has no list field, since nothing sets a default.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean extends SectionEntity {
        /**
         * commentID : 12
         * userID : 3
         * userName : 用户
         * faceUrl : http://...
         * content : 评论内容
         * createTime : 2019-01-01 12:00:00
         * countPraise : 0
         * parentID : 0
         * parentUserName : null
         * parentContent : null
         */

        private int commentID;
        /**
         * The comment's author; userName and faceUrl hold the name and avatar address shown with
         * it.
         */
        private int userID;
        private String userName;
        private String faceUrl;
        private String content;
        private String createTime;
        private int countPraise;
        /**
         * Points at the comment being replied to, whose author and text come in parentUserName and
         * parentContent; the sample reply shows parentID 0 with both of them null.
         */
        private int parentID;
        private String parentUserName;
        private String parentContent;

        /**
         * Gson uses this no-argument constructor, so each parsed comment begins as a plain row,
         * not a header and with null header text, until the list screen changes it.
         */
        public ListBean() {
            super(false, null);
        }

        public int getCommentID() {
            return commentID;
        }

        public void setCommentID(int commentID) {
            this.commentID = commentID;
        }

        public int getUserID() {
            return userID;
        }

        public void setUserID(int userID) {
            this.userID = userID;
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

        public int getCountPraise() {
            return countPraise;
        }

        public void setCountPraise(int countPraise) {
            this.countPraise = countPraise;
        }

        public int getParentID() {
            return parentID;
        }

        public void setParentID(int parentID) {
            this.parentID = parentID;
        }

        public String getParentUserName() {
            return parentUserName;
        }

        public void setParentUserName(String parentUserName) {
            this.parentUserName = parentUserName;
        }

        public String getParentContent() {
            return parentContent;
        }

        public void setParentContent(String parentContent) {
            this.parentContent = parentContent;
        }
    }
}
