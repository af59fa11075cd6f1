/*
 * Serializable record of a two-sided match with one PkInfo per side, each side's vote count, an
 * end time, an id and a vote status, all scalar values held as strings. String getters replace
 * null with "", while the two PkInfo getters return null when unset, so check a side for null
 * before reading its author, school or work.
 */
package com.selnomex.model.works;

import java.io.Serializable;

public class PkInfoList implements Serializable {

    //结束时间
    private String endtime;

    public String getEndtime() {
        return endtime==null ? "": endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    //左方赞数
    private String voteNumLeft;

    public String getVoteNumLeft() {
        return voteNumLeft==null?"":voteNumLeft;
    }

    public void setVoteNumLeft(String voteNumLeft) {
        this.voteNumLeft = voteNumLeft;
    }

    //右方赞数
    private String voteNumRight;

    public String getVoteNumRight() {
        return voteNumRight==null?"":voteNumRight;
    }

    public void setVoteNumRight(String voteNumRight) {
        this.voteNumRight = voteNumRight;
    }

    //唯一id
    private String onlyid;

    public String getOnlyid() {
        return onlyid==null?"":onlyid;
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }

    //左方作品数据
    private PkInfo pkInfoLeft;

    public PkInfo getPkInfoLeft() {
        return pkInfoLeft;
    }

    public void setPkInfoLeft(PkInfo pkInfoLeft) {
        this.pkInfoLeft = pkInfoLeft;
    }

    //右方作品数据
    private PkInfo pkInfoRight;

    public PkInfo getPkInfoRight() {
        return pkInfoRight;
    }

    public void setPkInfoRight(PkInfo pkInfoRight) {
        this.pkInfoRight = pkInfoRight;
    }

    //0 未 1 正在 2 结
    private String voteStatus;

    public String getVoteStatus() {
        // An unset status reads as "", which matches none of the 0, 1 or 2 codes above, so
        // comparisons should expect an empty value.
        return voteStatus==null?"":voteStatus;
    }

    public void setVoteStatus(String voteStatus) {
        this.voteStatus = voteStatus;
    }
}
