/*
 * Response wrapper holding one list of works; the getter hands back the same list reference given
 * to the setter, or null if it was never set.
 */
package com.selnomex.model.works;

import java.util.List;

/**
 * 作品列表
 */
public class WorkListResDto {

    private List<WorkInfoList> list;

    public List<WorkInfoList> getList() {
        return list;
    }

    public void setList(List<WorkInfoList> list) {
        this.list = list;
    }
}
