/*
 * Holds the fields of one chat list entry: avatar, nickname, level and title text, unread count,
 * content, last message time and onlyid. Every field is a String, and every getter turns a null
 * field into an empty string, so callers can use the values without null checks. Setters store
 * what they are given, null included.
 */
package com.selnomex.model.message;

import java.io.Serializable;

public class ChatListInfo implements Serializable {
    private String avatar; // 头像

    private String nickname; // 昵称

    private String levelStr; // 等级

    private String titleStr; // 头衔

    /**
     * The unread count is kept as text, so a caller that compares or adds counts must parse it
     * first. An unset count reads back as an empty string, not "0".
     */
    private String unread; // 未读消息

    private String content;

    private String lastDate; // 最后消息时间

    private String onlyid; // id

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLevelStr() {
        return levelStr == null ? "" : levelStr;
    }

    public void setLevelStr(String levelStr) {
        this.levelStr = levelStr;
    }

    public String getTitleStr() {
        return titleStr == null ? "" : titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public String getUnread() {
        return unread == null ? "" : unread;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLastDate() {
        return lastDate == null ? "" : lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public String getOnlyid() {
        return onlyid == null ? "" : onlyid;
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }
}
