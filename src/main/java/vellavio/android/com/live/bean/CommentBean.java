/*
 * Carries a comment to submit. liveID and userID can only be set, while userName, userImg and
 * content have both a setter and a getter, so the comment's visible parts can be read back.
 */
package vellavio.android.com.live.bean;

/**
 * 提交的直播评论 live/comment
 */
public class CommentBean {

    private int liveID;
    private int userID;
    private String userName;
    private String userImg;
    private String content;

    public void setLiveID(int liveID) {
        this.liveID = liveID;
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
}
