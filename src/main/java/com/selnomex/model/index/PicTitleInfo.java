/*
 * Serializable home-page item that pairs a thumbnail, url and title with an item id and an author.
 * The needToken text flag tells whether the url is used as is or with the token appended.
 */
package com.selnomex.model.index;

import java.io.Serializable;

/**
 * 首页图文项：轮播、资讯、作品、视频、话题
 */
public class PicTitleInfo implements Serializable {

    private String thumb;

    private String url;

    private String needToken; // "true"时url需要拼上token

    private String onlyid;

    private String title;

    /**
     * Serializing this object also serializes the nested AuthorInfo. That class must itself be
     * Serializable, or writing fails at runtime when author is non-null.
     */
    private AuthorInfo author;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNeedToken() {
        return needToken;
    }

    public void setNeedToken(String needToken) {
        this.needToken = needToken;
    }

    public String getOnlyid() {
        return onlyid;
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AuthorInfo getAuthor() {
        return author;
    }

    public void setAuthor(AuthorInfo author) {
        this.author = author;
    }
}
