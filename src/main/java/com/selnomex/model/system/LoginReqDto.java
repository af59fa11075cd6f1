/*
 * Login request holding an account and password. The token field is filled from
 * MyApplication.getToken() at construction, not by the caller.
 */
package com.selnomex.model.system;

import com.selnomex.constant.MyApplication;

/**
 * 登录请求
 */
public class LoginReqDto {

    private String account;

    private String password;

    private String token;

    public LoginReqDto() {
        this.token = MyApplication.getToken();
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
