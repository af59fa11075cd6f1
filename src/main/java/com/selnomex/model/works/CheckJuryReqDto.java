/*
 * Request naming a jury by juryId, with the token captured at construction.
 */
package com.selnomex.model.works;

import com.selnomex.constant.MyApplication;

/**
 * 评审赛事请求
 */
public class CheckJuryReqDto {

    private String juryId;

    private String token;

    public CheckJuryReqDto() {
        this.token = MyApplication.getToken();
    }

    public void setJuryId(String juryId) {
        this.juryId = juryId;
    }
}
