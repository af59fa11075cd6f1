/*
 * Request for a paged message list: type filter, sub-type second, user onlyid, offset, and the
 * token captured by the constructor.
 */
package com.selnomex.model.message;

import com.selnomex.constant.MyApplication;

/**
 * 消息列表请求：filter为消息类型，second为二级类型
 */
public class MessageListReqDto {

    private String filter;

    private String onlyid;

    private String offset;

    private String second;

    private String token;

    public MessageListReqDto() {
        this.token = MyApplication.getToken();
    }

    /**
     * filter is the only field with a getter, so it is the only value callers can read back.
     */
    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
