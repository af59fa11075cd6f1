/*
 * Bundles eight lists: five of PicTitleInfo, two of MakerInfo and one of SchoolInfo. Every getter
 * returns the stored list unchanged, so a list that was never set comes back as null, unlike the
 * list getters of CommentListInfo and LookDetailResDto, which substitute an empty list.
 */
package com.selnomex.model.index;

import java.io.Serializable;
import java.util.List;

public class IndexResDto implements Serializable {
    private List<PicTitleInfo> banners;
    private List<PicTitleInfo> news;
    private List<PicTitleInfo> models;
    private List<PicTitleInfo> videos;
    private List<PicTitleInfo> topics;
    /**
     * makers and tutors share the MakerInfo type, so each entry in either list carries an author,
     * a school and a list of PicTitleInfo.
     */
    private List<MakerInfo> makers;
    private List<MakerInfo> tutors;
    private List<SchoolInfo> schools;

    /**
     * Callers must null-check before iterating, since no empty-list default is applied here or in
     * any other getter of this class.
     */
    public List<PicTitleInfo> getBanners() {
        return banners;
    }

    public void setBanners(List<PicTitleInfo> banners) {
        this.banners = banners;
    }

    public List<PicTitleInfo> getNews() {
        return news;
    }

    public void setNews(List<PicTitleInfo> news) {
        this.news = news;
    }

    public List<PicTitleInfo> getModels() {
        return models;
    }

    public void setModels(List<PicTitleInfo> models) {
        this.models = models;
    }

    public List<PicTitleInfo> getVideos() {
        return videos;
    }

    public void setVideos(List<PicTitleInfo> videos) {
        this.videos = videos;
    }

    public List<PicTitleInfo> getTopics() {
        return topics;
    }

    public void setTopics(List<PicTitleInfo> topics) {
        this.topics = topics;
    }

    public List<MakerInfo> getMakers() {
        return makers;
    }

    public void setMakers(List<MakerInfo> makers) {
        this.makers = makers;
    }

    public List<MakerInfo> getTutors() {
        return tutors;
    }

    public void setTutors(List<MakerInfo> tutors) {
        this.tutors = tutors;
    }

    public List<SchoolInfo> getSchools() {
        return schools;
    }

    public void setSchools(List<SchoolInfo> schools) {
        this.schools = schools;
    }

}
