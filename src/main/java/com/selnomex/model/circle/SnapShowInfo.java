/*
 * Holds one quick-shot's details: ids, the like flag, issue date, text, full and small cover
 * images, like and comment counts, the author, the users who liked it and its comments. String
 * getters and both list getters turn null into an empty value, while the counts and the author may
 * be null. Unlike DynamicDetailInfo, setContent stores the text untouched, with no font markup
 * added.
 */
package com.selnomex.model.circle;

import com.selnomex.model.comment.CommentListInfo;
import com.selnomex.model.index.AuthorInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 快拍详情
 */
@SuppressWarnings("all")
public class SnapShowInfo implements Serializable {

    private String messageId;//快拍ID

    private String isThumbUp;//是否已点赞，1点赞，空没点

    private String issueDate;//发布时间

    private String content;//快拍内容

    private String thumbs;//快拍封面(上下滑封面图)

    private String smallThumbs;//快拍封面(上下滑封面缩小版)

    private Integer likes;//点赞数

    private Integer ctotal;//评论数

    private String onlyid;//作者id

    private AuthorInfo author;//主要作者

    private List<AuthorInfo> thumbUps;//点赞人

    private List<CommentListInfo> comments;//评论


    public String getMessageId() {
        return messageId == null ? "" : messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getIsThumbUp() {
        return isThumbUp == null ? "" : isThumbUp;
    }

    public void setIsThumbUp(String isThumbUp) {
        this.isThumbUp = isThumbUp;
    }

    public String getIssueDate() {
        return issueDate == null ? "" : issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThumbs() {
        return thumbs == null ? "" : thumbs;
    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    public String getSmallThumbs() {
        return smallThumbs == null ? "" : smallThumbs;
    }

    public void setSmallThumbs(String smallThumbs) {
        this.smallThumbs = smallThumbs;
    }

    /**
     * Counts stay Integer, so unset values read as null rather than 0.
     */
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

    public String getOnlyid() {
        return onlyid == null ? "" : onlyid;
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }

    public AuthorInfo getAuthor() {
        return author;
    }

    public void setAuthor(AuthorInfo author) {
        this.author = author;
    }

    public List<AuthorInfo> getThumbUps() {
        // A null list yields a fresh empty list on each call that is not stored, so adding to it
        // changes nothing here; use setThumbUps to attach one.
        return thumbUps == null ? new ArrayList<>() : thumbUps;
    }

    public void setThumbUps(List<AuthorInfo> thumbUps) {
        this.thumbUps = thumbUps;
    }

    public List<CommentListInfo> getComments() {
        // Same rule as getThumbUps: comments added to the returned empty list are dropped unless
        // passed to setComments.
        return comments == null ? new ArrayList<>() : comments;
    }

    public void setComments(List<CommentListInfo> comments) {
        this.comments = comments;
    }
}
