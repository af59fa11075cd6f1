/*
 * Serializable response carrying three review counts as strings, an optional AwardsInfo, and two
 * lists of LookListInfo and JuryListInfo entries. The string and list getters substitute empty
 * values for null, but getAwards does not, so callers must null-check the awards before reading
 * from it.
 */
package com.selnomex.model.works;

import com.selnomex.model.found.LookListInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JuryListResDto implements Serializable {

    //待评审数量
    private String todoNum;

    public String getTodoNum() {
        return todoNum==null?"":todoNum;
    }

    public void setTodoNum(String todoNum) {
        this.todoNum = todoNum;
    }

    //已评审数
    private String doneNum;

    public String getDoneNum() {
        return doneNum==null?"":doneNum;
    }

    public void setDoneNum(String doneNum) {
        this.doneNum = doneNum;
    }

    //今日评审
    private String todayNum;

    public String getTodayNum() {
        return todayNum==null?"":todayNum;
    }

    public void setTodayNum(String todayNum) {
        this.todayNum = todayNum;
    }

    //评审前看看
    private List<LookListInfo> articles;

    public List<LookListInfo> getArticles() {
        // A null field yields a new empty ArrayList on every call, and that list is not stored
        // back, so items added to it are lost; call setArticles to keep them.
        return articles==null?new ArrayList<LookListInfo>():articles;
    }

    public void setArticles(List<LookListInfo> articles) {
        this.articles = articles;
    }

    //获得日总奖励
    private AwardsInfo awards;

    public AwardsInfo getAwards() {
        return awards;
    }

    public void setAwards(AwardsInfo awards) {
        this.awards = awards;
    }

    //剩余赛事
    private List<JuryListInfo> list;

    public List<JuryListInfo> getList() {
        return list==null?new ArrayList<JuryListInfo>():list;
    }

    public void setList(List<JuryListInfo> list) {
        this.list = list;
    }
}
