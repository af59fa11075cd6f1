/*
 * Holds one detailed entry: title, date, category name, content, view, like and fav counts, an
 * author, the users in thumbUps and share data. String getters map null to "" and getThumbUps maps
 * null to a new empty list. The Integer counts, author and shareData come back exactly as stored,
 * possibly null. Unlike LookListInfo, it does not implement Serializable.
 */
package com.selnomex.model.found;

import com.selnomex.model.ShareInfo;
import com.selnomex.model.index.AuthorInfo;

import java.util.ArrayList;
import java.util.List;

public class LookDetailResDto {
    private String title;
    private String issueDate;
    private String catName;
    /**
     * views is an Integer here but a String in LookListInfo, so copying a value between the two
     * needs a conversion.
     */
    private Integer views;
    private String content;
    private Integer likes;
    private Integer favs;
    private String onlyid;
    /**
     * isThumbUp and isCollected are strings rather than booleans, and their getters give "" when
     * unset, so compare them as text.
     */
    private String isThumbUp;
    private String isCollected;
    private AuthorInfo author;
    private List<AuthorInfo> thumbUps;
    private ShareInfo shareData;


    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIssueDate() {
        return issueDate == null ? "" : issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getCatName() {
        return catName == null ? "" : catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    /**
     * Like getLikes and getFavs, this returns null if no value was set, which throws
     * NullPointerException when auto-unboxed to int.
     */
    public Integer getViews() {
        return views;
    }

    public void setViews(Integer views) {
        this.views = views;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getLikes() {
        return likes;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    public Integer getFavs() {
        return favs;
    }

    public void setFavs(Integer favs) {
        this.favs = favs;
    }

    public String getOnlyid() {
        return onlyid == null ? "" : onlyid;
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }

    public String getIsThumbUp() {
        return isThumbUp == null ? "" : isThumbUp;
    }

    public void setIsThumbUp(String isThumbUp) {
        this.isThumbUp = isThumbUp;
    }

    public String getIsCollected() {
        return isCollected == null ? "" : isCollected;
    }

    public void setIsCollected(String isCollected) {
        this.isCollected = isCollected;
    }

    public AuthorInfo getAuthor() {
        return author;
    }

    public void setAuthor(AuthorInfo author) {
        this.author = author;
    }

    /**
     * When unset, each call returns a new list that is not kept, so adding to it does not change
     * this object.
     */
    public List<AuthorInfo> getThumbUps() {
        return thumbUps == null ? new ArrayList<>() : thumbUps;
    }

    public void setThumbUps(List<AuthorInfo> thumbUps) {
        this.thumbUps = thumbUps;
    }

    public ShareInfo getShareData() {
        return shareData;
    }

    public void setShareData(ShareInfo shareData) {
        this.shareData = shareData;
    }
}
