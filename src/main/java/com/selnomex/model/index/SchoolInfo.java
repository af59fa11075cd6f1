/*
 * Holds one school's name, onlyid, thumb and two counts, all as Strings. Unlike AuthorInfo, its
 * getters return null for unset fields instead of "", so callers must null-check before use;
 * modelNum and peopleNum also need parsing for any numeric use.
 */
package com.selnomex.model.index;

import java.io.Serializable;

public class SchoolInfo implements Serializable {
    private String modelNum;
    private String schoolName;
    private String onlyid;
    private String thumb;
    private String peopleNum;

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getOnlyid() {
        return onlyid;
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getModelNum() {
        return modelNum;
    }

    public void setModelNum(String modelNum) {
        this.modelNum = modelNum;
    }
}
