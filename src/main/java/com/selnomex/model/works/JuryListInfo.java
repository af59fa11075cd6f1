/*
 * Serializable pair of string values, a jury id and a remaining count, whose getters return ""
 * instead of null so callers need no null checks.
 */
package com.selnomex.model.works;

import java.io.Serializable;

public class JuryListInfo implements Serializable {
    //大赛id
    private String juryId;

    public String getJuryId() {
        return juryId==null?"":juryId;
    }

    public void setJuryId(String juryId) {
        this.juryId = juryId;
    }

    //剩余赛事了
    private String remainNum;

    public String getRemainNum() {
        return remainNum==null?"":remainNum;
    }

    public void setRemainNum(String remainNum) {
        this.remainNum = remainNum;
    }

}
