/*
 * Serializable detail record for one work: preview and thumbnail strings, title, description,
 * issue date, like and favourite counts, author and school, share data, the users who liked it,
 * flag strings, and a list of WorkInfoList entries. Unlike WorkInfoList, no getter here defaults
 * null, so every reference and boxed count can come back null. The models list is exposed through
 * two accessor pairs whose names differ only in case, and both pairs read and write the same
 * field.
 */
package com.selnomex.model.works;

import com.selnomex.model.ShareInfo;
import com.selnomex.model.index.AuthorInfo;
import com.selnomex.model.index.SchoolInfo;

import java.io.Serializable;
import java.util.List;

public class WorkDetail implements Serializable {

    private String previewUrl;

    public ShareInfo getShareData() {
        return shareData;
    }

    public void setShareData(ShareInfo shareData) {
        this.shareData = shareData;
    }

    private ShareInfo shareData;

    public String getThumbs() {
        return thumbs;
    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    //缩略图
    private String thumbs;

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private String issueDate;

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    /**
     * Boxed Integer: assigning a null value to an int throws NullPointerException, so check it
     * before unboxing.
     */
    private Integer likes;

    public Integer getLikes() {
        return likes;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    private Integer favs;

    public Integer getFavs() {
        return favs;
    }

    public void setFavs(Integer favs) {
        this.favs = favs;
    }

    private String onlyid;

    public String getOnlyid() {
        return onlyid;
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }

    private AuthorInfo author;

    public AuthorInfo getAuthor() {
        return author;
    }

    public void setAuthor(AuthorInfo author) {
        this.author = author;
    }

    private SchoolInfo school;

    public SchoolInfo getSchool() {
        return school;
    }

    public void setSchool(SchoolInfo school) {
        this.school = school;
    }

    /**
     * Same field as getModels and setModels; a list set through one pair is returned by the other,
     * so callers may use either spelling.
     */
    public List<WorkInfoList> getmodels() {
        return models;
    }

    public void setmodels(List<WorkInfoList> models) {
        this.models = models;
    }


    //点赞的用户
    private List<AuthorInfo> thumbUps;

    /**
     * May be null when unset; no empty-list default is applied here.
     */
    public List<AuthorInfo> getThumbUps() {
        return thumbUps;
    }

    public void setThumbUps(List<AuthorInfo> thumbUps) {
        this.thumbUps = thumbUps;
    }

    //是不是优秀作品 1,是
    private String isGood;

    /**
     * Compared as a string: "1" is the yes value noted above, and the getter passes null through,
     * so compare with "1".equals(...) to avoid a NullPointerException.
     */
    public String getIsGood() {
        return isGood;
    }

    public void setIsGood(String isGood) {
        this.isGood = isGood;
    }

    //是不是点赞
    private String isThumbUp;

    public String getIsThumbUp() {
        return isThumbUp;
    }

    public void setIsThumbUp(String isThumbUp) {
        this.isThumbUp = isThumbUp;
    }

    //是否收藏
    private String isCollected;

    public String getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(String isCollected) {
        this.isCollected = isCollected;
    }

    //作品列表
    private List<WorkInfoList> models;

    public List<WorkInfoList> getModels() {
        return models;
    }

    public void setModels(List<WorkInfoList> models) {
        this.models = models;
    }
}
