/*
 * Describes one model work for display and sharing: its id and text, author details, counts,
 * upload date, screenshots, a preview address and a share address. Because it is Serializable, it
 * can be passed whole between components, so every field type here must stay serializable.
 */
package com.selnomex.model;

import java.io.Serializable;

/**
 * 旧接口的模型
 */
public class ModelModel implements Serializable {

    /**
     * A primitive int, so an absent id reads as 0.
     */
    private int modelId;

    private String title;

    private String thumb;

    private String author;

    private String avatar;

    private String school;

    /**
     * Declared int rather than Integer, so a missing value becomes 0 and reads as not good.
     */
    private int is_good; // 1为优秀作品

    /**
     * likes, ctotal and views are Integer and may be null; unboxing one of them without a check
     * throws NullPointerException.
     */
    private Integer likes;

    private Integer ctotal; // 评论数

    private Integer views;

    private String uploadDate;

    /**
     * One string holds all the screenshots; how they are separated is left to the code that reads
     * it.
     */
    private String screenshots; // 截图，多张

    private String description;

    private String viewUrl; // 3D预览地址

    private String url; // 分享地址

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    /**
     * The accessor names follow the snake_case field, so the bean property stays is_good.
     */
    public int getIs_good() {
        return is_good;
    }

    public void setIs_good(int is_good) {
        this.is_good = is_good;
    }

    public Integer getLikes() {
        return likes;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    public Integer getCtotal() {
        return ctotal;
    }

    public void setCtotal(Integer ctotal) {
        this.ctotal = ctotal;
    }

    public Integer getViews() {
        return views;
    }

    public void setViews(Integer views) {
        this.views = views;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }

    public String getScreenshots() {
        return screenshots;
    }

    public void setScreenshots(String screenshots) {
        this.screenshots = screenshots;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
