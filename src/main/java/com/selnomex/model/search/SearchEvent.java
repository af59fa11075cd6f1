/*
 * Carries a tab index and the search keywords. getUrl returns the same constant string for every
 * instance, whatever the type or keywords.
 */
package com.selnomex.model.search;

/**
 * 搜索事件：SearchActivity发出，六个搜索结果页接收。
 * type为当前页签序号（0作品 1视频 2文章 3话题 4会员 5学校），只有序号相同的页面才刷新；
 * 搜索只有一个地址，搜什么由请求里的filter（同样是页签序号）决定。
 */
public class SearchEvent {

    private int type;

    private String keyWorks;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setKeyWorks(String keyWorks) {
        this.keyWorks = keyWorks;
    }

    public String getUrl() {
        return "http://app.modelhub.example/V2/search";
    }
}
