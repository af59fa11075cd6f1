/*
 * Response wrapper holding one list of PK entries; the getter returns the same list reference that
 * was set, and null before any set.
 */
package com.selnomex.model.works;

import java.util.List;

/**
 * PK列表
 */
public class PkListResDto {

    private List<PkInfoList> list;

    public List<PkInfoList> getList() {
        return list;
    }

    public void setList(List<PkInfoList> list) {
        this.list = list;
    }
}
