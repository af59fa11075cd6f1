/*
 * Third-party login request holding the provider type, openid, unionid and the provider's
 * access_token, plus the app's own token.
 */
package com.selnomex.model.system;

import com.selnomex.constant.MyApplication;

/**
 * 第三方登录请求
 */
public class ThreeLoginReqDto {

    private String type;

    private String openid;

    private String unionid;

    /**
     * Separate from token: the caller sets access_token, while token comes from MyApplication.
     */
    private String access_token;

    private String token;

    public ThreeLoginReqDto() {
        this.token = MyApplication.getToken();
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
