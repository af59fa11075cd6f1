/*
 * Leaderboard response holding the ranked list, the period it covers, a prompt text and the
 * caller's own entry. myRanking reuses RankInfo, so the same fields describe the caller and every
 * listed person.
 */
package com.selnomex.model.circle;

import java.util.List;

/**
 * 榜单
 */
public class RankingsListResDto {

    private List<RankInfo> rankList;

    private String period; // 榜单周期

    private String prompt;

    /**
     * Held apart from rankList, and null until set.
     */
    private RankInfo myRanking; // 我的排名

    public List<RankInfo> getRankList() {
        return rankList;
    }

    public void setRankList(List<RankInfo> rankList) {
        this.rankList = rankList;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public RankInfo getMyRanking() {
        return myRanking;
    }

    public void setMyRanking(RankInfo myRanking) {
        this.myRanking = myRanking;
    }
}
