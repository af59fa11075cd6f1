/*
 * Plain holder for one comment's author, avatar, content and commentDate strings. Getters and
 * setters pass values through with no checks, so nulls reach whatever displays them unchanged.
 */
package com.selnomex.model;

/**
 * 旧接口的评论
 */
public class CommentModel {

    private String author;

    private String avatar;

    private String content;

    private String commentDate;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }
}
