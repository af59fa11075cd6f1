/*
 * Request for an SMS verification code to a mobile number, with the token captured by the
 * constructor.
 */
package com.selnomex.model.system;

import com.selnomex.constant.MyApplication;

/**
 * 短信验证码请求
 */
public class SmsCodeReqDto {

    private String mobile;

    private String token;

    public SmsCodeReqDto() {
        this.token = MyApplication.getToken();
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
