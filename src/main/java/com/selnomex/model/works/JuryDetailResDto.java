/*
 * Serializable response holder pairing a JuryDetailObject list with an end time and judge text;
 * its getters return fields as stored, null included.
 */
package com.selnomex.model.works;

import java.io.Serializable;
import java.util.List;

public class JuryDetailResDto implements Serializable{

    private List<JuryDetailObject> list;

    public List<JuryDetailObject> getList() {
        return list;
    }

    public void setList(List<JuryDetailObject> list) {
        this.list = list;
    }

    //结束时间
    private Long endtime;

    /**
     * Boxed Long: unboxing a null value into a long throws NullPointerException.
     */
    public Long getEndtime() {
        return endtime;
    }

    public void setEndtime(Long endtime) {
        this.endtime = endtime;
    }

    //评语
    private String judge;

    public String getJudge() {
        return judge;
    }

    public void setJudge(String judge) {
        this.judge = judge;
    }
}
