/*
 * Bundles an onlyid, content and a token; a null onlyid or content reads back as an empty string.
 */
package com.selnomex.model.message;

import com.selnomex.constant.MyApplication;

public class LetterReqDto {

    private String onlyid;

    private String content;

    private String token;


    /**
     * Copies the token once, at construction, so a later change to the application's token is not
     * seen unless setToken is called.
     */
    public LetterReqDto() {
        this.token = MyApplication.getToken();
    }

    public void setToken(String token) {
        this.token = token;
    }


    public String getOnlyid() {
        return onlyid == null ? "" : onlyid;
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
