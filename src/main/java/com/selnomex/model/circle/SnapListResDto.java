/*
 * Wraps one page of snap posts as a list of SnapShowInfo, which is null until set.
 */
package com.selnomex.model.circle;

import java.util.List;

/**
 * 快拍列表
 */
public class SnapListResDto {

    private List<SnapShowInfo> list;

    public List<SnapShowInfo> getList() {
        return list;
    }

    public void setList(List<SnapShowInfo> list) {
        this.list = list;
    }
}
