/*
 * Describes one private-chat message: an own-message flag, the text, the send time, the avatar and
 * the sender id.
 */
package com.selnomex.model.message;

/**
 * 私信中的一条
 */
public class ChatRoomListInfo {

    /**
     * This flag is text. Writing "true".equals(isOwn) makes a null flag read as not own instead of
     * throwing.
     */
    private String isOwn; // "true"为自己发的

    private String content;

    private String issueDate;

    private String avatar;

    /**
     * Spelled onlyId in camel case, unlike the onlyid spelling that every other model here uses.
     */
    private String onlyId;

    public String getIsOwn() {
        return isOwn;
    }

    public void setIsOwn(String isOwn) {
        this.isOwn = isOwn;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOnlyId() {
        return onlyId;
    }

    public void setOnlyId(String onlyId) {
        this.onlyId = onlyId;
    }
}
