/*
 * Wraps one page of messages as a list of MessageListInfo, which is null until set.
 */
package com.selnomex.model.message;

import java.util.List;

/**
 * 消息列表
 */
public class MessageResDto {

    private List<MessageListInfo> list;

    public List<MessageListInfo> getList() {
        return list;
    }

    public void setList(List<MessageListInfo> list) {
        this.list = list;
    }
}
