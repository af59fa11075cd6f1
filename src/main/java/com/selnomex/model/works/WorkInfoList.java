/*
 * Serializable summary of one work, used as the element type of WorkDetail's models list and as
 * PkInfo's work entry. Its string getters return "" for null, but the Integer counts, the
 * AuthorInfo and the ShareInfo are returned as stored and may be null.
 */
package com.selnomex.model.works;

import com.selnomex.model.ShareInfo;
import com.selnomex.model.index.AuthorInfo;

import java.io.Serializable;

public class WorkInfoList implements Serializable {

    //缩略图地址
    private String thumb;

    public String getThumb() {
        return thumb == null ? "" : thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    //作品名称
    private String title;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    //点赞数
    private Integer likes;

    public Integer getLikes() {
        // Boxed value with no default; unboxing a null likes count into an int throws
        // NullPointerException.
        return likes;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    private Integer ctotal;

    public Integer getCtotal() {
        return ctotal;
    }

    public void setCtotal(Integer ctotal) {
        this.ctotal = ctotal;
    }

    //是否为优秀作品
    private String isGood;

    public String getIsGood() {
        // An unset flag reads as "", so a flag check through this getter never throws, but it also
        // cannot tell an unset value from an empty one.
        return isGood == null ? "" : isGood;
    }

    public void setIsGood(String isGood) {
        this.isGood = isGood;
    }

    //发布日期
    private String issueDate;

    public String getIssueDate() {
        return issueDate == null ? "" : issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    //唯一id

    private String onlyid;

    public String getOnlyid() {
        return onlyid == null ? "" : onlyid;
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }

    //是否已点赞
    private String isThumbUp;

    public String getIsThumbUp() {
        return isThumbUp == null ? "" : isThumbUp;
    }

    public void setIsThumbUp(String isThumbUp) {
        this.isThumbUp = isThumbUp;
    }

    //作者

    private AuthorInfo author;

    public AuthorInfo getAuthor() {
        // No default here, so code reading the author's details must handle a null author.
        return author;
    }

    public void setAuthor(AuthorInfo author) {
        this.author = author;
    }

    //分享

    private ShareInfo shareData;

    public ShareInfo getShareData() {
        return shareData;
    }

    public void setShareData(ShareInfo shareData) {
        this.shareData = shareData;
    }
}
