/*
 * Carries the four strings needed to share a page: title, description, page address and image.
 * Being Serializable lets objects that embed it, such as VideoListInfo through its shareData
 * field, be serialized along with it.
 */
package com.selnomex.model;

import java.io.Serializable;

/**
 * 分享数据
 */
public class ShareInfo implements Serializable {

    private String title;

    private String description;

    private String url; // 分享的网页地址

    private String thumb; // 分享的图片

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
