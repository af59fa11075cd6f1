/*
 * Holds one message entry: flags, ids, dates, text, a reply and an author. Its only logic is in
 * setContent, which wraps the text between the first opening and the last closing Chinese double
 * quote, or failing that between book-title marks, in an HTML font tag, so the stored content is
 * markup rather than raw text. Only getIsRank and getStatus turn null into an empty string; the
 * other getters return fields as stored.
 */
package com.selnomex.model.message;

import com.selnomex.model.index.AuthorInfo;

import java.io.Serializable;

public class MessageListInfo implements Serializable {
    private String isRank; // 是否上榜了

    private String messageId; // 消息id

    private String issueDate; // 发布时间

    private String content; // 内容

    private String status; // 状态

    private String onlyid;

    private String replyContent; // 回复内容

    private String commentId;

    private String topCommentId;

    private AuthorInfo author;

    public String getIsRank() {
        return isRank == null ? "" : isRank;
    }

    public void setIsRank(String isRank) {
        this.isRank = isRank;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getContent() {
        return content;
    }

    // 将引号或书名号中的文字标为蓝色
    public void setContent(String content) {
        // Quotes take priority: book-title marks are used only when an opening or a closing quote
        // is missing. Because the first opening and the last closing marks are used, text with two
        // quoted spans gets one tag that covers both spans and the text between them. Example:
        // 看“abc”了 gives quoteStart 1 and quoteEnd 5, so the result is 看“ + tag + abc + </font> +
        // ”了, with the marks themselves outside the tag.
        try {
            String con = content;
            int quoteStart = con.indexOf("“");
            int quoteEnd = con.lastIndexOf("”");

            int bookStart = con.indexOf("《");
            int bookEnd = con.lastIndexOf("》");
            if (quoteStart > -1 && quoteEnd > -1) {
                con = con.substring(0, quoteStart + 1) + "<font color='#0DA8FF'>" + con
                        .substring(quoteStart + 1, quoteEnd) + "</font>" + con.substring
                        (quoteEnd, con.length());
            } else if (bookStart > -1 && bookEnd > -1) {
                con = con.substring(0, bookStart + 1) + "<font color='#0DA8FF'>" + con
                        .substring(bookStart + 1, bookEnd) + "</font>" + con
                        .substring(bookEnd, con.length());
            }
            this.content = con;
        } catch (Exception e) {
            this.content = content;
        }
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOnlyid() {
        return onlyid;
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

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

    public AuthorInfo getAuthor() {
        return author;
    }

    public void setAuthor(AuthorInfo author) {
        this.author = author;
    }
}
