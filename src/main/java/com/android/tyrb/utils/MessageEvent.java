/*
 * Holds message types as static nested classes, where the class alone tells receivers which notice
 * was sent. Most classes are empty markers with no data. NotifyLogin, ReLoadHomeColumns,
 * PushMessageOpenNews and NotifyWebViewJsLoginSuccess carry fields.
 */
package com.android.tyrb.utils;

import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.bean.ColumnsBean;

import java.util.List;

public class MessageEvent {

    /**
     * Carries a phone number and password that are filled through setters; both stay null until
     * they are set.
     */
    public static class NotifyLogin {
        String phone;
        String pwd;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }
    }


    /**
     * 关闭登录界面
     */
    public static class NotifyCloseLoginActivity {

    }

    public static class NotifyMySubColumnsArticles {

    }

    /**
     * 退出登录
     */
    public static class ExitLogin {

    }

    public static class NotifyMySubColumnStatus {

    }

    public static class ReloadHomeActivity {

    }

    public static class UpdateLoginMessage {

    }

    public static class NotifyWebViewWriteCookie {

    }

    public static class NotifyWebViewJsRefreshNotify {

    }

    public static class NotifyWebViewJsLoginSuccess {
        /**
         * Only a getter is exposed; nothing in this class assigns type.
         */
        private String type;

        public String getType() {
            return type;
        }
    }

    public static class ReLoadHomeFirstColumn {

    }

    public static class ReLoadHomeColumns {
        List<ColumnsBean> mColumns;

        /**
         * Keeps the caller's list reference, so later changes to that list show through
         * getmColumns.
         */
        public ReLoadHomeColumns(List<ColumnsBean> columnsBeans) {
            mColumns = columnsBeans;
        }

        public List<ColumnsBean> getmColumns() {
            return mColumns;
        }
    }

    /**
     * 清除缓存
     */
    public static class CleanCacheEvent {

    }

    /**
     * 新闻更新评论列表
     */
    public static class UpdateNewsCommentList {

    }

    /**
     * 重新加载我的订阅界面
     */

    public static class ReLoadMysubscribe {

    }

    public static class PushMessageOpenNews {
        /**
         * Null until setArticle is called.
         */
        private Article mArticle;

        public void setArticle(Article article) {
            mArticle = article;
        }

        public Article getArticle() {
            return mArticle;
        }
    }

    /**
     * 检查更新
     */
    public static class CheckUpdateVersion {
    }
}
