/*
 * Carries one circle feed entry: follow, like and collect flags as strings, the message id, a
 * numeric type, the issue date, the publishing author, the nested DynamicDetailInfo and the share
 * data. String getters map null to an empty string, so callers compare flags against "" or a value
 * rather than null. type, author, details and shareData are returned as stored and may be null.
 */
package com.selnomex.model.circle;

import com.selnomex.model.ShareInfo;
import com.selnomex.model.index.AuthorInfo;

import java.io.Serializable;

/**
 * 圈子
 */
@SuppressWarnings("all")
public class DynamicListInfo implements Serializable {

    private String isFollow;//是否关注

    private String isThumbUp;//是否点赞

    private String isCollect;//是否收藏

    private String messageId;//消息id

    private Integer type;//类型

    private String issueDate;//发布时间

    private AuthorInfo author;//发布者

    /**
     * Any content set on it through setContent carries font markup, so it may need HTML rendering
     * rather than plain text.
     */
    private DynamicDetailInfo details;//动态详细信息

    private ShareInfo shareData;//分享的数据

    public String getIsFollow() {
        return isFollow == null ? "" : isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getIsThumbUp() {
        return isThumbUp == null ? "" : isThumbUp;
    }

    public void setIsThumbUp(String isThumbUp) {
        this.isThumbUp = isThumbUp;
    }

    public String getIsCollect() {
        return isCollect == null ? "" : isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getMessageId() {
        return messageId == null ? "" : messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * An Integer, so a missing type reads as null, not 0.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getIssueDate() {
        return issueDate == null ? "" : issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public AuthorInfo getAuthor() {
        return author;
    }

    public void setAuthor(AuthorInfo author) {
        this.author = author;
    }

    public DynamicDetailInfo getDetails() {
        return details;
    }

    public void setDetails(DynamicDetailInfo details) {
        this.details = details;
    }

    public ShareInfo getShareData() {
        return shareData;
    }

    public void setShareData(ShareInfo shareData) {
        this.shareData = shareData;
    }
}
