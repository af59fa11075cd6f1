/*
 * Registration request holding the mobile number, SMS code, password and nickname.
 */
package com.selnomex.model.system;

import com.selnomex.constant.MyApplication;

/**
 * 注册请求
 */
public class RegisterReqDto {

    private String mobile;

    private String code;

    private String password;

    private String nickname;

    private String token;

    /**
     * The token is read once here, so a request built earlier keeps whatever value was current
     * then.
     */
    public RegisterReqDto() {
        this.token = MyApplication.getToken();
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
