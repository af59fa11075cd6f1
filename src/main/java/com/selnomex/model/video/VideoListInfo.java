/*
 * Serializable item for a video or a video series. It holds identity, title, thumbnail, lesson
 * count, view, comment and like counters, user-state flags, client, download count, share data and
 * author. The counts mix types: views, ctotal and likes are boxed Integers, while total and
 * downcount are Strings.
 */
package com.selnomex.model.video;

import com.selnomex.model.ShareInfo;
import com.selnomex.model.index.AuthorInfo;

import java.io.Serializable;

/**
 * 视频、视频系列
 */
public class VideoListInfo implements Serializable {

    private String onlyid;

    private String title;

    private String thumb;

    /**
     * A String, so "12" stays text until parsed.
     */
    private String total; // 课时数

    /**
     * Boxed, so null when never set. Auto-unboxing a null, as in int v = getViews(), throws
     * NullPointerException; the same applies to ctotal and likes.
     */
    private Integer views;

    private Integer ctotal; // 评论数

    private Integer likes;

    /**
     * isThumbUp, isAdded and status are text flags, so compare strings and expect null when never
     * set.
     */
    private String isThumbUp;

    private String isAdded; // 是否已加入学习清单

    private String status; // 学习清单中是否已勾选

    private String client;

    private String downcount;

    /**
     * Serializing this object also serializes shareData and author. ShareInfo is Serializable, and
     * AuthorInfo must be too, or writing fails at runtime when author is non-null.
     */
    private ShareInfo shareData;

    private AuthorInfo author;

    public String getOnlyid() {
        return onlyid;
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public Integer getViews() {
        return views;
    }

    public void setViews(Integer views) {
        this.views = views;
    }

    public Integer getCtotal() {
        return ctotal;
    }

    public void setCtotal(Integer ctotal) {
        this.ctotal = ctotal;
    }

    public Integer getLikes() {
        return likes;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    public String getIsThumbUp() {
        return isThumbUp;
    }

    public void setIsThumbUp(String isThumbUp) {
        this.isThumbUp = isThumbUp;
    }

    public String getIsAdded() {
        return isAdded;
    }

    public void setIsAdded(String isAdded) {
        this.isAdded = isAdded;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getDowncount() {
        return downcount;
    }

    public void setDowncount(String downcount) {
        this.downcount = downcount;
    }

    public ShareInfo getShareData() {
        return shareData;
    }

    public void setShareData(ShareInfo shareData) {
        this.shareData = shareData;
    }

    public AuthorInfo getAuthor() {
        return author;
    }

    public void setAuthor(AuthorInfo author) {
        this.author = author;
    }
}
