/*
 * Holds one dynamic's detail data: text, cover images, counters, mission, author, school, works,
 * contest, two-sided vote figures and video links. Its string getters and getModels turn null into
 * an empty value, while the Integer counters and nested objects come back as stored and may be
 * null. setContent is the only setter that reshapes its input: it wraps quoted or book-titled text
 * in a font tag, so getContent hands back HTML-style markup.
 */
package com.selnomex.model.circle;

import com.selnomex.model.index.AuthorInfo;
import com.selnomex.model.index.SchoolInfo;
import com.selnomex.model.works.PkInfo;
import com.selnomex.model.works.WorkInfoList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情
 */
@SuppressWarnings("all")
public class DynamicDetailInfo implements Serializable {

    private String onlyid;// 作品id

    private String content;//描述

    private String description;//作品描述信息

    private String thumbs;//封面

    private String thumb;

    private String isThumbUp;//点赞返回1，不点赞空

    private Integer likes;//点赞数量

    private Integer ctotal;//评论数量

    private Integer favs;//收藏数量

    private Integer views;//浏览量

    private MissionInfo mission;//任务信息

    private AuthorInfo author;//主要作者

    private SchoolInfo school;//大学

    private List<WorkInfoList> models;//作品集合

    private ContestInfo contest;//比赛信息

    private String endtime;//比赛结束日期

    /**
     * Vote counts stay strings, and the getters give "" rather than "0" when unset.
     */
    private String voteNumLeft;//左边投票数

    private String voteNumRight;//右边投票数

    private PkInfo pkInfoLeft;//阵营A

    private PkInfo pkInfoRight;//阵营B

    private String voteStatus;//投票为1，未投为空

    private String embedUrl;//嵌套地址

    private String url;//视频地址

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        try {
            String con = content;
            // Takes the first opening quote and the last closing one, so "“a”和“b”" becomes one
            // span over "a”和“b". A null content throws here and the catch stores null, which
            // getContent then reads as "".
            int quoteStart = con.indexOf("“");
            int quoteEnd = con.lastIndexOf("”");
            int bookStart = con.indexOf("《");
            int bookEnd = con.lastIndexOf("》");
            // Quote marks win: when both pairs are present, only the quoted text is colored and
            // the book title is left as it is.
            if (quoteStart > -1 && quoteEnd > -1) {
                // The marks stay outside the font tag. For "x“ab”y", quoteStart=1 and quoteEnd=4, giving
                // "x“<font color='#0DA8FF'>ab</font>”y".
                con = con.substring(0, quoteStart + 1)
                        + "<font color='#0DA8FF'>" + con.substring(quoteStart + 1, quoteEnd) + "</font>"
                        + con.substring(quoteEnd, con.length());
            } else if (bookStart > -1 && bookEnd > -1) {
                // Same wrapping for book titles: "看《书》" has bookStart=1 and bookEnd=3 and becomes
                // "看《<font color='#0DA8FF'>书</font>》".
                con = con.substring(0, bookStart + 1)
                        + "<font color='#0DA8FF'>" + con.substring(bookStart + 1, bookEnd) + "</font>"
                        + con.substring(bookEnd, con.length());
            }
            // Text with neither a full quote pair nor a full book-title pair is stored unchanged.
            this.content = con;
        } catch (Exception ex) {

            // Reached when content is null or a closing mark comes before the opening one. For
            // "”a“", quoteStart=2 and quoteEnd=0, so substring throws and the raw text is kept.
            this.content = content;
        }
    }

    public String getOnlyid() {
        return onlyid == null ? "" : onlyid;
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }

    public String getThumbs() {
        return thumbs == null ? "" : thumbs;
    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    public Integer getLikes() {
        return likes;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    public Integer getCtotal() {
        return ctotal;
    }

    public void setCtotal(Integer ctotal) {
        this.ctotal = ctotal;
    }

    public Integer getFavs() {
        return favs;
    }

    public void setFavs(Integer favs) {
        this.favs = favs;
    }

    public Integer getViews() {
        return views;
    }

    public void setViews(Integer views) {
        this.views = views;
    }

    public String getIsThumbUp() {
        return isThumbUp == null ? "" : isThumbUp;
    }

    public void setIsThumbUp(String isThumbUp) {
        this.isThumbUp = isThumbUp;
    }

    public ContestInfo getContest() {
        return contest;
    }

    public void setContest(ContestInfo contest) {
        this.contest = contest;
    }

    public String getThumb() {
        return thumb == null ? "" : thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getEndtime() {
        return endtime == null ? "" : endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getVoteNumLeft() {
        return voteNumLeft == null ? "" : voteNumLeft;
    }

    public void setVoteNumLeft(String voteNumLeft) {
        this.voteNumLeft = voteNumLeft;
    }

    public String getVoteNumRight() {
        return voteNumRight == null ? "" : voteNumRight;
    }

    public void setVoteNumRight(String voteNumRight) {
        this.voteNumRight = voteNumRight;
    }

    public PkInfo getPkInfoLeft() {
        return pkInfoLeft;
    }

    public void setPkInfoLeft(PkInfo pkInfoLeft) {
        this.pkInfoLeft = pkInfoLeft;
    }

    public PkInfo getPkInfoRight() {
        return pkInfoRight;
    }

    public void setPkInfoRight(PkInfo pkInfoRight) {
        this.pkInfoRight = pkInfoRight;
    }

    public MissionInfo getMission() {
        return mission;
    }

    public void setMission(MissionInfo mission) {
        this.mission = mission;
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

    public List<WorkInfoList> getModels() {
        // A null list yields a new empty list that is not stored, so items added to it are lost;
        // call setModels to keep a list.
        return models == null ? new ArrayList<>() : models;
    }

    public void setModels(List<WorkInfoList> models) {
        this.models = models;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVoteStatus() {
        return voteStatus == null ? "" : voteStatus;
    }

    public void setVoteStatus(String voteStatus) {
        this.voteStatus = voteStatus;
    }

    public String getEmbedUrl() {
        return embedUrl == null ? "" : embedUrl;
    }

    public void setEmbedUrl(String embedUrl) {
        this.embedUrl = embedUrl;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
