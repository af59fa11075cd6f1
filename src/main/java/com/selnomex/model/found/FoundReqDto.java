/*
 * Request for the discovery module list, holding a random value and the token.
 */
package com.selnomex.model.found;

import com.selnomex.constant.MyApplication;

/**
 * 发现模块列表请求
 */
public class FoundReqDto {

    private String random;

    private String token;

    /**
     * Starts from the token captured here; setToken can replace it afterwards.
     */
    public FoundReqDto() {
        this.token = MyApplication.getToken();
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
