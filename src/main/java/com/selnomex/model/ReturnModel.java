/*
 * Holds one response of the older API as a single mutable bean: an error number and message, a
 * device uuid, splash-image settings with a start and end time, an upgrade flag, and four lists of
 * models, comments, videos and messages. Every member is a private field with a plain getter and
 * setter. A field that is never set keeps its Java default: 0 for errno, false for the two
 * booleans, and null for the strings and lists.
 */
package com.selnomex.model;

import java.util.List;

/**
 * 旧接口返回
 */
public class ReturnModel {

    /**
     * Primitive int, so a value that was never set reads as 0 and can't be told apart from an
     * explicit 0.
     */
    private int errno;

    private String message;

    private String uuid;

    /**
     * Primitive boolean, read through getImgAvailable rather than isImgAvailable; it is false when
     * never set.
     */
    private boolean imgAvailable; // 是否有启动图

    private String imgUrl;

    private String imgTime;

    private String url;

    private String startTime;

    private String endTime;

    private boolean hasUpgrade;

    /**
     * Null until set. The setter keeps the caller's list reference rather than a copy, so later
     * changes to that list show through this object; the same holds for the other three lists.
     */
    private List<ModelModel> modelList;

    private List<CommentModel> commentList;

    private List<VideoModel> videoList;

    private List<MessageModel> messageList;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean getImgAvailable() {
        return imgAvailable;
    }

    public void setImgAvailable(boolean imgAvailable) {
        this.imgAvailable = imgAvailable;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgTime() {
        return imgTime;
    }

    public void setImgTime(String imgTime) {
        this.imgTime = imgTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean getHasUpgrade() {
        return hasUpgrade;
    }

    public void setHasUpgrade(boolean hasUpgrade) {
        this.hasUpgrade = hasUpgrade;
    }

    public List<ModelModel> getModelList() {
        return modelList;
    }

    public void setModelList(List<ModelModel> modelList) {
        this.modelList = modelList;
    }

    public List<CommentModel> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentModel> commentList) {
        this.commentList = commentList;
    }

    public List<VideoModel> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoModel> videoList) {
        this.videoList = videoList;
    }

    public List<MessageModel> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageModel> messageList) {
        this.messageList = messageList;
    }
}
