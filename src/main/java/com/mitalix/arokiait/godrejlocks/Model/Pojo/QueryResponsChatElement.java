/*
 * Holds one chat message as six strings, each null until set, carrying its text, sender, status,
 * user type, timestamp and an image reference, none of which is parsed here.
 */
package com.mitalix.arokiait.godrejlocks.Model.Pojo;

/**
 * One message in the conversation of a query ticket.
 */
public class QueryResponsChatElement {
    /**
     * Kept as text as received; nothing here parses it, so sorting by it as a string follows
     * character order, not time.
     */
    private String createdDate;
    private String queryResponseInfo;
    private String queryStatus;
    private String replyBy;
    private String userType;
    private String chatImage;

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getQueryResponseInfo() {
        return queryResponseInfo;
    }

    public void setQueryResponseInfo(String queryResponseInfo) {
        this.queryResponseInfo = queryResponseInfo;
    }

    public void setQueryStatus(String queryStatus) {
        this.queryStatus = queryStatus;
    }

    public String getReplyBy() {
        return replyBy;
    }

    public void setReplyBy(String replyBy) {
        this.replyBy = replyBy;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getChatImage() {
        return chatImage;
    }

    public void setChatImage(String chatImage) {
        this.chatImage = chatImage;
    }
}
