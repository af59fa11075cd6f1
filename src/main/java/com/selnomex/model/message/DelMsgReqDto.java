/*
 * Request to delete one message by messageId, with the token captured when the object is built.
 */
package com.selnomex.model.message;

import com.selnomex.constant.MyApplication;

/**
 * 删除消息请求
 */
public class DelMsgReqDto {

    private String messageId;

    private String token;

    public DelMsgReqDto() {
        this.token = MyApplication.getToken();
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
