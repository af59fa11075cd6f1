/*
 * Request for posting a comment, holding the target onlyid, commentId, topCommentId and content,
 * plus the token captured at construction.
 */
package com.selnomex.model.comment;

import com.selnomex.constant.MyApplication;

/**
 * 发表评论请求
 */
public class CommentReqDto {

    private String onlyid;

    private String commentId;

    private String topCommentId;

    private String content;

    private String token;

    /**
     * The token is captured once, so a request built before the token changes keeps the old value.
     */
    public CommentReqDto() {
        this.token = MyApplication.getToken();
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setTopCommentId(String topCommentId) {
        this.topCommentId = topCommentId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
