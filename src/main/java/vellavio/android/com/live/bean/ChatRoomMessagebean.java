/*
 * Holds the chat-room comment reply: a success flag and a list of ListBean entries, each with
 * userName, userImg, content and replyContent strings. The outer fields and replyContent have
 * getters only, while the other three entry fields can also be set.
 */
package vellavio.android.com.live.bean;

import java.util.List;

/**
 * 聊天室评论 live/getLiveComments
 */
public class ChatRoomMessagebean {

    private boolean success;
    private List<ListBean> list;

    public boolean isSuccess() {
        return success;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String userName;
        private String userImg;
        private String content;
        private String replyContent;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getReplyContent() {
            return replyContent;
        }
    }
}
