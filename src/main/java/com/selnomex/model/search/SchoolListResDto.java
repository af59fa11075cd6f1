/*
 * School search results as a list of SchoolInfo, which is null until set.
 */
package com.selnomex.model.search;

import com.selnomex.model.index.SchoolInfo;

import java.util.List;

/**
 * 搜索学校结果
 */
public class SchoolListResDto {

    private List<SchoolInfo> list;

    public List<SchoolInfo> getList() {
        return list;
    }

    public void setList(List<SchoolInfo> list) {
        this.list = list;
    }
}
