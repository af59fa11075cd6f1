/*
 * Following or follower list; each entry is an AuthorInfo, and the list is null until set.
 */
package com.selnomex.model.system;

import com.selnomex.model.index.AuthorInfo;

import java.util.List;

/**
 * 关注、粉丝列表
 */
public class FollowListResDto {

    private List<AuthorInfo> list;

    public List<AuthorInfo> getList() {
        return list;
    }

    public void setList(List<AuthorInfo> list) {
        this.list = list;
    }
}
