/*
 * Groups figures for five areas, model, topic, pk, task and contest, each as a Total and a New
 * value, together with an AuthorInfo and a SchoolInfo. All ten figures are Strings whose getters
 * return "" for null, while getAuthor and getSchool return what was stored. It does not implement
 * Serializable, unlike the AuthorInfo and SchoolInfo it holds.
 */
package com.selnomex.model.index;

public class ChildResDto {

    /**
     * Each area has a matching Total and New field; adding an area means adding both fields and
     * both getter and setter pairs. Values are text, so sums or comparisons need parsing, and the
     * "" from an unset getter must be handled first.
     */
    private String modelTotal;
    private String modelNew;
    private String topicTotal;
    private String topicNew;
    private String pkTotal;
    private String pkNew;
    private String taskTotal;
    private String taskNew;
    private String contestTotal;
    private String contestNew;
    private AuthorInfo author;
    private SchoolInfo school;


    public String getModelTotal() {
        return modelTotal == null ? "" : modelTotal;
    }

    public void setModelTotal(String modelTotal) {
        this.modelTotal = modelTotal;
    }

    public String getModelNew() {
        return modelNew == null ? "" : modelNew;
    }

    public void setModelNew(String modelNew) {
        this.modelNew = modelNew;
    }

    public String getTopicTotal() {
        return topicTotal == null ? "" : topicTotal;
    }

    public void setTopicTotal(String topicTotal) {
        this.topicTotal = topicTotal;
    }

    public String getTopicNew() {
        return topicNew == null ? "" : topicNew;
    }

    public void setTopicNew(String topicNew) {
        this.topicNew = topicNew;
    }

    public String getPkTotal() {
        return pkTotal == null ? "" : pkTotal;
    }

    public void setPkTotal(String pkTotal) {
        this.pkTotal = pkTotal;
    }

    public String getPkNew() {
        return pkNew == null ? "" : pkNew;
    }

    public void setPkNew(String pkNew) {
        this.pkNew = pkNew;
    }

    public String getTaskTotal() {
        return taskTotal == null ? "" : taskTotal;
    }

    public void setTaskTotal(String taskTotal) {
        this.taskTotal = taskTotal;
    }

    public String getTaskNew() {
        return taskNew == null ? "" : taskNew;
    }

    public void setTaskNew(String taskNew) {
        this.taskNew = taskNew;
    }

    public String getContestTotal() {
        return contestTotal == null ? "" : contestTotal;
    }

    public void setContestTotal(String contestTotal) {
        this.contestTotal = contestTotal;
    }

    public String getContestNew() {
        return contestNew == null ? "" : contestNew;
    }

    public void setContestNew(String contestNew) {
        this.contestNew = contestNew;
    }

    public AuthorInfo getAuthor() {
        return author;
    }

    public void setAuthor(AuthorInfo author) {
        this.author = author;
    }

    /**
     * SchoolInfo getters do not turn null into "", so fields read through this object may be null
     * even when a school is set.
     */
    public SchoolInfo getSchool() {
        return school;
    }

    public void setSchool(SchoolInfo school) {
        this.school = school;
    }
}
