/*
 * Describes one user as used by the comment, list, detail and index models: name, avatar, level
 * fields, onlyid, counts, flags and a date. Every field is a String and every getter replaces null
 * with "", so callers never get null from this class but cannot tell an unset field from an empty
 * one. Counts and flags are text, so any numeric or boolean use needs an explicit conversion.
 */
package com.selnomex.model.index;

import java.io.Serializable;

public class AuthorInfo implements Serializable {

    private String nickname;
    private String avatar;
    private String level;
    private String onlyid;
    /**
     * modelNum, fansNum and careNum hold counts as text; Integer.parseInt on the "" returned for
     * an unset count throws NumberFormatException, so check for empty first.
     */
    private String modelNum;
    private String fansNum;
    private String careNum;
    private String levelStr;

    private String titleStr;
    /**
     * The is* fields store flag values as strings, not Booleans, and no set of allowed values is
     * enforced here; an unset flag reads as "".
     */
    private String isFollow;
    private String isFriend;
    private String isVip;
    private String isOwn;
    /**
     * Stored as a String with no date format checked here.
     */
    private String issueDate;

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLevel() {
        return level == null ? "" : level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getOnlyid() {
        return onlyid == null ? "" : onlyid;
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }

    public String getModelNum() {
        return modelNum == null ? "" : modelNum;
    }

    public void setModelNum(String modelNum) {
        this.modelNum = modelNum;
    }

    public String getFansNum() {
        return fansNum == null ? "" : fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getCareNum() {
        return careNum == null ? "" : careNum;
    }

    public void setCareNum(String careNum) {
        this.careNum = careNum;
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

    public String getIsFollow() {
        return isFollow == null ? "" : isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getIsFriend() {
        return isFriend == null ? "" : isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public String getIsVip() {
        return isVip == null ? "" : isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getIsOwn() {
        return isOwn == null ? "" : isOwn;
    }

    public void setIsOwn(String isOwn) {
        this.isOwn = isOwn;
    }

    public String getIssueDate() {
        return issueDate == null ? "" : issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }
}
