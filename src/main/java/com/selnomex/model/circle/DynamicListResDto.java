/*
 * Wraps one page of circle feed items in a single list, which is null until set.
 */
package com.selnomex.model.circle;

import java.util.List;

/**
 * 圈子动态列表
 */
public class DynamicListResDto {

    private List<DynamicListInfo> list;

    public List<DynamicListInfo> getList() {
        return list;
    }

    public void setList(List<DynamicListInfo> list) {
        this.list = list;
    }
}
