package com.android.tyrb.home.bean;

import java.util.List;

/**
 * The integral events already reported, one list per kind of event. IntegralHelper keeps it as
 * JSON in the cache and checks it before reporting an event again.
 */
public class IntegralEvent {

    private List<Event> regist;
    private List<Event> loginOneDay;
    private List<Event> readArticle;
    private List<Event> commentArticle;
    private List<Event> shareArticle;

    public List<Event> getRegist() {
        return regist;
    }

    public void setRegist(List<Event> regist) {
        this.regist = regist;
    }

    public List<Event> getLoginOneDay() {
        return loginOneDay;
    }

    public void setLoginOneDay(List<Event> loginOneDay) {
        this.loginOneDay = loginOneDay;
    }

    public List<Event> getReadArticle() {
        return readArticle;
    }

    public void setReadArticle(List<Event> readArticle) {
        this.readArticle = readArticle;
    }

    public List<Event> getCommentArticle() {
        return commentArticle;
    }

    public void setCommentArticle(List<Event> commentArticle) {
        this.commentArticle = commentArticle;
    }

    public List<Event> getShareArticle() {
        return shareArticle;
    }

    public void setShareArticle(List<Event> shareArticle) {
        this.shareArticle = shareArticle;
    }

    /**
     * One reported event: its event object, the user, whether the server counted it and, for the
     * daily login, the day (yyyy-MM-dd).
     */
    public static class Event {

        private int id;
        private int userId;
        private boolean finish;
        private String date;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public boolean isFinish() {
            return finish;
        }

        public void setFinish(boolean finish) {
            this.finish = finish;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
