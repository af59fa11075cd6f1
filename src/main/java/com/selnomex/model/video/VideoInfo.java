/*
 * Holds one video entry: title, description, date, video address, onlyid, an added flag, an
 * author, a school, share data, a list of VideoListInfo entries, a list of AuthorInfo thumb-ups,
 * like and favourite counts and two more flags. Only getIsAdded maps null to an empty string.
 * Every other getter returns its field as stored, so lists, counts and objects may be null.
 */
package com.selnomex.model.video;

import com.selnomex.model.ShareInfo;
import com.selnomex.model.index.AuthorInfo;
import com.selnomex.model.index.SchoolInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The class is Serializable, so writing it out needs the referenced AuthorInfo, SchoolInfo and
 * ShareInfo objects to be serializable. The runtime List classes and their elements must be
 * serializable too, since List is an interface that does not guarantee this.
 */
public class VideoInfo implements Serializable {
    private String title;
    private String description;
    private String issueDate;

    private String videoUrl;

    private String onlyid;

    private String isAdded;

    private AuthorInfo author;

    private SchoolInfo school;

    private ShareInfo shareData;

    /**
     * The getters and setters hand over the same list reference rather than a copy. Changing a
     * list obtained from getVideos or getThumbUps therefore changes this object's data.
     */
    private List<VideoListInfo> videos;

    private List<AuthorInfo> thumbUps;

    /**
     * likes and favs are Integer, so they are null until set, and unboxing them while null throws
     * NullPointerException.
     */
    private Integer likes;

    private Integer favs;

    private String isThumbUp;

    private String isCollected;

    public ShareInfo getShareData() {
        return shareData;
    }

    public void setShareData(ShareInfo shareData) {
        this.shareData = shareData;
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

    public String getIsThumbUp() {
        return isThumbUp;
    }

    public void setIsThumbUp(String isThumbUp) {
        this.isThumbUp = isThumbUp;
    }

    public String getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(String isCollected) {
        this.isCollected = isCollected;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getOnlyid() {
        return onlyid;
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

    public SchoolInfo getSchool() {
        return school;
    }

    public void setSchool(SchoolInfo school) {
        this.school = school;
    }

    public List<VideoListInfo> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoListInfo> videos) {
        this.videos = videos;
    }

    public List<AuthorInfo> getThumbUps() {
        return thumbUps;
    }

    public void setThumbUps(List<AuthorInfo> thumbUps) {
        this.thumbUps = thumbUps;
    }

    public String getIsAdded() {
        return isAdded == null ? "" : isAdded;
    }

    public void setIsAdded(String isAdded) {
        this.isAdded = isAdded;
    }
}
