/*
 * Member search results as a list of MakerInfo, which is null until set.
 */
package com.selnomex.model.search;

import com.selnomex.model.index.MakerInfo;

import java.util.List;

/**
 * 搜索会员结果
 */
public class MakerListResDto {

    private List<MakerInfo> list;

    public List<MakerInfo> getList() {
        return list;
    }

    public void setList(List<MakerInfo> list) {
        this.list = list;
    }
}
