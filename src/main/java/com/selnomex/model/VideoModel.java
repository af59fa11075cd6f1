/*
 * Describes one video from the older API: id, title, thumbnail, description, view count and upload
 * date, all kept as text except the id. It also holds two addresses: video_url for playback and
 * url for sharing. Because it contains only Strings and an int, the whole object serializes
 * without extra work.
 */
package com.selnomex.model;

import java.io.Serializable;

/**
 * 旧接口的视频
 */
public class VideoModel implements Serializable {

    /**
     * Primitive int, so it reads as 0 when no id was set.
     */
    private int videoId;

    private String title;

    private String thumb;

    private String description;

    /**
     * Kept as a String, so sorting or arithmetic on views needs parsing first.
     */
    private String views;

    private String uploadDate;

    /**
     * The underscore spelling carries into getVideo_url and setVideo_url.
     */
    private String video_url; // 播放地址

    private String url; // 分享地址

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
