/*
 * User data returned by login: id, avatar, school and a token.
 */
package com.selnomex.model.system;

import com.selnomex.model.index.SchoolInfo;

/**
 * 登录返回的用户信息
 */
public class LoginResDto {

    private String onlyid;

    private String avatar;

    private SchoolInfo school;

    /**
     * Unlike the request classes, which read their token from MyApplication, this token arrives in
     * the response. This class only holds it.
     */
    private String token;

    public String getOnlyid() {
        return onlyid;
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public SchoolInfo getSchool() {
        return school;
    }

    public void setSchool(SchoolInfo school) {
        this.school = school;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
