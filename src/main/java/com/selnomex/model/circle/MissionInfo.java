/*
 * Serializable mission summary holding a title, a prize and a participant count.
 */
package com.selnomex.model.circle;

import java.io.Serializable;

/**
 * 任务信息
 */
public class MissionInfo implements Serializable {

    private String title;

    private String prize;

    /**
     * The count arrives as a String, so numeric display or comparison needs parsing.
     */
    private String attendance; // 参与人数

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }
}
