/*
 * Carries one list entry: title, category name, view count, thumb and onlyid as strings, plus an
 * AuthorInfo. Every String getter returns "" for a null field; only getAuthor may return null.
 */
package com.selnomex.model.found;

import com.selnomex.model.index.AuthorInfo;

import java.io.Serializable;

public class LookListInfo implements Serializable {
    private String title;
    private String catName;
    /**
     * Kept as a String, so callers needing a number must parse it, and the "" returned for null
     * will not parse as an integer.
     */
    private String views;
    private String thumb;
    private String onlyid;
    private AuthorInfo author;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCatName() {
        return catName == null ? "" : catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getViews() {
        return views == null ? "" : views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getThumb() {
        return thumb == null ? "" : thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getOnlyid() {
        return onlyid == null ? "" : onlyid;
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
}
