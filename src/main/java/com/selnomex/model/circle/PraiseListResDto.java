/*
 * Wraps the list of users who liked an item, each one an AuthorInfo; the list is null until set.
 */
package com.selnomex.model.circle;

import com.selnomex.model.index.AuthorInfo;

import java.util.List;

/**
 * 点赞人列表
 */
public class PraiseListResDto {

    private List<AuthorInfo> list;

    public List<AuthorInfo> getList() {
        return list;
    }

    public void setList(List<AuthorInfo> list) {
        this.list = list;
    }
}
