/*
 * Follow request naming the target onlyid and a type, with the token captured at construction.
 */
package com.selnomex.model.system;

import com.selnomex.constant.MyApplication;

/**
 * 关注请求
 */
public class FollowReqDto {

    private String onlyid;

    private String type;

    private String token;

    public FollowReqDto() {
        this.token = MyApplication.getToken();
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
