/*
 * Request to check a nickname, holding the nickname and the token captured at construction.
 */
package com.selnomex.model.system;

import com.selnomex.constant.MyApplication;

/**
 * 昵称检查请求
 */
public class NickNameCheck {

    private String nickname;

    private String token;

    public NickNameCheck() {
        this.token = MyApplication.getToken();
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
