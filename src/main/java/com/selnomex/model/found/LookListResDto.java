/*
 * Wraps one page of articles as a list of LookListInfo, which is null until set.
 */
package com.selnomex.model.found;

import java.util.List;

/**
 * 文章列表
 */
public class LookListResDto {

    private List<LookListInfo> list;

    public List<LookListInfo> getList() {
        return list;
    }

    public void setList(List<LookListInfo> list) {
        this.list = list;
    }
}
