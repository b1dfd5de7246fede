/*
 * Holds the reply to a comment submission: a success flag, msg text and the int noAudit, all
 * read-only.
 */
package vellavio.android.com.live.bean;

/**
 * 提交评论的返回，noAudit为1时评论无需审核直接显示
 */
public class CommentReturnBean {

    private boolean success;
    private String msg;
    private int noAudit;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getNoAudit() {
        return noAudit;
    }
}
