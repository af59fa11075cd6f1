/*
 * Holds a school page's icon address, title, view count, model and people counts, onlyid and share
 * data. Every String getter returns an empty string for null, so none of them yields null.
 * getShareData returns the ShareInfo as stored, which may be null.
 */
package com.selnomex.model.system;

import com.selnomex.model.ShareInfo;

import java.io.Serializable;

public class SchoolpageResDto implements Serializable {
    private String thumb; // 学校icon地址
    private String title; // 学校名称
    /**
     * The three counts are text, so an unset one reads back as an empty string. Integer.parseInt
     * on that empty string would throw NumberFormatException, so check for emptiness first.
     */
    private String views; // 浏览数量
    private String modelNum; // 已作模板数
    private String peopleNum; // 已发布心情人数
    private String onlyid; // 学校id

    private ShareInfo shareData;


    public String getThumb() {
        return thumb == null ? "" : thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getViews() {
        return views == null ? "" : views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getModelNum() {
        return modelNum == null ? "" : modelNum;
    }

    public void setModelNum(String modelNum) {
        this.modelNum = modelNum;
    }

    public String getPeopleNum() {
        return peopleNum == null ? "" : peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getOnlyid() {
        return onlyid == null ? "" : onlyid;
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }

    public ShareInfo getShareData() {
        return shareData;
    }

    public void setShareData(ShareInfo shareData) {
        this.shareData = shareData;
    }
}
