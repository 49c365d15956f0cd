package com.alrario.gai.entity;

/**
 * 反馈历史：一条提交的反馈及其回复
 */
public class FeedbackHistoryData {
    private String submitContent;
    private String submitDate;
    /**
     * 0 while the feedback has no reply yet.
     */
    private int isReply;
    private String replyContent;
    private String replyDate;

    public String getSubmitContent() {
        return submitContent;
    }

    public void setSubmitContent(String submitContent) {
        this.submitContent = submitContent;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public int getIsReply() {
        return isReply;
    }

    public void setIsReply(int isReply) {
        this.isReply = isReply;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyDate() {
        return replyDate;
    }

    public void setReplyDate(String replyDate) {
        this.replyDate = replyDate;
    }
}
