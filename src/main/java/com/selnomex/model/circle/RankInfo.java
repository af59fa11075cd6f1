/*
 * Describes one person on a leaderboard: id, avatar, nickname, rank, likes received and
 * popularity. Every value, including the own-entry flag and the numbers, is a String.
 */
package com.selnomex.model.circle;

/**
 * 榜单中的一个人
 */
public class RankInfo {

    private String onlyid;

    /**
     * This flag is text, not a boolean, so a check has to compare strings.
     */
    private String isOwn; // 是否自己

    private String avatar;

    private String nickname;

    /**
     * Rank, heart and power are strings. Ordering them as text puts "10" before "9", so parse them
     * before comparing.
     */
    private String ranking; // 名次

    private String heart; // 被赞数

    private String power; // 人气

    public String getOnlyid() {
        return onlyid;
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }

    public String getIsOwn() {
        return isOwn;
    }

    public void setIsOwn(String isOwn) {
        this.isOwn = isOwn;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getHeart() {
        return heart;
    }

    public void setHeart(String heart) {
        this.heart = heart;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }
}
