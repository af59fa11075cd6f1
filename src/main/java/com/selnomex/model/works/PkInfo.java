/*
 * Serializable bundle for one side of a pairing: an AuthorInfo, a SchoolInfo and a WorkInfoList
 * work entry. No getter supplies a default, so each may return null until its setter is called.
 */
package com.selnomex.model.works;

import com.selnomex.model.index.AuthorInfo;
import com.selnomex.model.index.SchoolInfo;

import java.io.Serializable;

public class PkInfo implements Serializable{

    //用户
    private AuthorInfo author;

    public AuthorInfo getAuthor() {
        return author;
    }

    public void setAuthor(AuthorInfo author) {
        this.author = author;
    }

    //所属艺校
    private SchoolInfo school;

    public SchoolInfo getSchool() {
        return school;
    }

    public void setSchool(SchoolInfo school) {
        this.school = school;
    }

    //作品信息
    private WorkInfoList model;

    public WorkInfoList getModel() {
        return model;
    }

    public void setModel(WorkInfoList model) {
        this.model = model;
    }
}
