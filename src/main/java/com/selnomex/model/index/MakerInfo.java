/*
 * Ties one AuthorInfo to one SchoolInfo and a list of PicTitleInfo; all three getters return the
 * stored value without defaults, which may be null.
 */
package com.selnomex.model.index;

import java.io.Serializable;
import java.util.List;

public class MakerInfo implements Serializable {
    private AuthorInfo author;
    private SchoolInfo school;
    private List<PicTitleInfo> model;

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

    /**
     * Returns the stored list itself, so changes made through it are seen by this object.
     */
    public List<PicTitleInfo> getModel() {
        return model;
    }

    public void setModel(List<PicTitleInfo> model) {
        this.model = model;
    }
}
