/*
 * Request body carrying one onlyid. The constructor copies the current token from MyApplication,
 * so build it after any login change.
 */
package com.selnomex.model;

import com.selnomex.constant.MyApplication;

/**
 * 只传一个onlyid的请求
 */
public class OnlyIdReqDto {

    private String onlyid;

    private String token;

    public OnlyIdReqDto() {
        this.token = MyApplication.getToken();
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }
}
