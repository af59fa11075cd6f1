/*
 * Wraps the list of private-message conversations, one ChatListInfo each; the list is null until
 * set.
 */
package com.selnomex.model.message;

import java.util.List;

/**
 * 私信列表：与每个人的会话
 */
public class ChatListResDto {

    private List<ChatListInfo> list;

    public List<ChatListInfo> getList() {
        return list;
    }

    public void setList(List<ChatListInfo> list) {
        this.list = list;
    }
}
