/*
 * Carries a prompt, a total kept as text and a list of ChatRoomListInfo entries. It does not
 * implement Serializable, and its getters return null for unset fields.
 */
package com.selnomex.model.message;

import java.util.List;

public class ChatRoomResDto {

    private String prompt;

    private String total;

    private List<ChatRoomListInfo> list;

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<ChatRoomListInfo> getList() {
        return list;
    }

    public void setList(List<ChatRoomListInfo> list) {
        this.list = list;
    }
}
