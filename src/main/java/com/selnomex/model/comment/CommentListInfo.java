/*
 * Carries one comment as a node of a comment tree: each instance holds its own text, counts and
 * people, plus a list of child CommentListInfo entries, so replies nest to any depth. String
 * getters turn a null field into "", while the Integer, Boolean and AuthorInfo getters hand back
 * whatever was stored, null included. The two list getters return the stored list itself when one
 * was set, and a new empty ArrayList otherwise.
 */
package com.selnomex.model.comment;

import com.selnomex.model.index.AuthorInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentListInfo implements Serializable {

    /**
     * isHideMainComment 用来隐藏主评论
     */

    private String commentId;
    private String topCommentId;
    private String content;
    private String issueDate;
    private Integer replyNum;
    private Integer supportNum;
    private String onlyid;
    private AuthorInfo reviewer;
    private AuthorInfo answerer;
    /**
     * Holding CommentListInfo here makes the type recursive, and Java serialization of an instance
     * writes every nested level reachable through these lists.
     */
    private List<CommentListInfo> children;
    private List<CommentListInfo> childrenBak;
    private Boolean isHideMainComment;

    public String getCommentId() {
        return commentId == null ? "" : commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getTopCommentId() {
        return topCommentId == null ? "" : topCommentId;
    }

    public void setTopCommentId(String topCommentId) {
        this.topCommentId = topCommentId;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIssueDate() {
        return issueDate == null ? "" : issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public Integer getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(Integer replyNum) {
        this.replyNum = replyNum;
    }

    public Integer getSupportNum() {
        return supportNum;
    }

    public void setSupportNum(Integer supportNum) {
        this.supportNum = supportNum;
    }

    public String getOnlyid() {
        return onlyid == null ? "" : onlyid;
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }

    public AuthorInfo getReviewer() {
        return reviewer;
    }

    public void setReviewer(AuthorInfo reviewer) {
        this.reviewer = reviewer;
    }

    public AuthorInfo getAnswerer() {
        return answerer;
    }

    public void setAnswerer(AuthorInfo answerer) {
        this.answerer = answerer;
    }

    /**
     * When no list was set, each call builds a fresh empty list that is not stored, so items added
     * to it are lost; call setChildren to attach a list. A list that was set is returned as is, so
     * changes made through it alter this object.
     */
    public List<CommentListInfo> getChildren() {
        return children == null ? new ArrayList<>() : children;
    }

    public void setChildren(List<CommentListInfo> children) {
        this.children = children;
    }

    /**
     * Follows the same null rule as getChildren but reads a separate field, so setting one list
     * leaves the other untouched.
     */
    public List<CommentListInfo> getChildrenBak() {
        return childrenBak == null ? new ArrayList<>() : childrenBak;
    }

    public void setChildrenBak(List<CommentListInfo> childrenBak) {
        this.childrenBak = childrenBak;
    }

    /**
     * Returns null when never set, and unboxing that null in a condition throws
     * NullPointerException.
     */
    public Boolean getHideMainComment() {
        return isHideMainComment;
    }

    public void setHideMainComment(Boolean hideMainComment) {
        isHideMainComment = hideMainComment;
    }
}
