/*
 * Paging request whose token is taken from MyApplication at construction. Callers set offset,
 * filter, keyword and onlyid as strings, and any of them left unset stays null.
 */
package com.selnomex.model;

import com.selnomex.constant.MyApplication;

/**
 * 分页请求：offset为已加载条数，filter为筛选类型
 */
public class PageReqDto {

    private String offset;

    private String filter;

    private String keyword;

    private String onlyid;

    private String token;

    public PageReqDto() {
        this.token = MyApplication.getToken();
    }

    /**
     * The offset is a count held as a string, for example "20" after two pages of 10.
     */
    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }
}
