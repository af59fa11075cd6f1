/*
 * Holds a nickname, avatar, level and title text, counts, flags, onlyid, a school and share data.
 * Every plain value is a String, the counts included, so callers must parse the counts before
 * doing arithmetic. Getters differ in how they treat null: getIsVip, getViews, getLikes and
 * getIsThumbUp return an empty string, while the others return null as stored.
 */
package com.selnomex.model.system;

import com.selnomex.model.ShareInfo;
import com.selnomex.model.index.SchoolInfo;

import java.io.Serializable;

/**
 * The class is Serializable, but writing it out also needs the SchoolInfo and ShareInfo objects it
 * refers to, when non-null, to be serializable. Otherwise Java serialization throws
 * NotSerializableException.
 */
public class HomepageResDto implements Serializable {
    private String nickname;
    private String avatar;
    private String levelStr;
    private String titleStr;
    private String careNum;
    private String fansNum;
    /**
     * isOwn, isFollow and isVip are Strings rather than booleans, so callers compare text. This
     * class neither checks nor defines which values are allowed.
     */
    private String isOwn;
    private String isFollow;
    private String onlyid;
    private SchoolInfo school;

    private String isVip;

    /**
     * likes and views are text, unlike the Integer likes in VideoInfo. An unset value reads back
     * as an empty string, so check for that before parsing.
     */
    private String likes;
    private String views;
    private String isThumbUp;

    private ShareInfo shareData;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLevelStr() {
        return levelStr;
    }

    public void setLevelStr(String levelStr) {
        this.levelStr = levelStr;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public String getCareNum() {
        return careNum;
    }

    public void setCareNum(String careNum) {
        this.careNum = careNum;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getIsOwn() {
        return isOwn;
    }

    public void setIsOwn(String isOwn) {
        this.isOwn = isOwn;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getOnlyid() {
        return onlyid;
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }

    public SchoolInfo getSchool() {
        return school;
    }

    public void setSchool(SchoolInfo school) {
        this.school = school;
    }

    public String getIsVip() {
        return isVip == null ? "" : isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public ShareInfo getShareData() {
        return shareData;
    }

    public void setShareData(ShareInfo shareData) {
        this.shareData = shareData;
    }

    public String getViews() {
        return views == null ? "" : views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getLikes() {
        return likes == null ? "" : likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getIsThumbUp() {
        return isThumbUp == null ? "" : isThumbUp;
    }

    public void setIsThumbUp(String isThumbUp) {
        this.isThumbUp = isThumbUp;
    }
}
