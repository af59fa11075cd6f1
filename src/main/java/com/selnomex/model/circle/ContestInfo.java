/*
 * Serializable contest summary holding a title, an end time and a prize, all plain strings.
 */
package com.selnomex.model.circle;

import java.io.Serializable;

/**
 * 比赛信息
 */
public class ContestInfo implements Serializable {

    private String title;

    /**
     * Kept as received text, so compare or format it only after parsing.
     */
    private String endtime;

    private String prize;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }
}
