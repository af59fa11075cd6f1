/*
 * Startup-page configuration request whose only field is the token captured at construction.
 */
package com.selnomex.model.system;

import com.selnomex.constant.MyApplication;

/**
 * 启动页配置请求
 */
public class AppStartUpReqDto {

    private String token;

    public AppStartUpReqDto() {
        this.token = MyApplication.getToken();
    }
}
