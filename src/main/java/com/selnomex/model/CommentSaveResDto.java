/*
 * Holds the result of saving a comment: commentId, topCommentId and a message. All three are
 * strings, set and read back unchanged through their accessors.
 */
package com.selnomex.model;

/**
 * 发表评论返回
 */
public class CommentSaveResDto {

    private String commentId;

    private String topCommentId;

    private String message;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getTopCommentId() {
        return topCommentId;
    }

    public void setTopCommentId(String topCommentId) {
        this.topCommentId = topCommentId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
