/*
 * Holds an unread-message count along with a prompt text.
 */
package com.selnomex.model.message;

/**
 * 未读消息
 */
public class UnreadMsgAmountResDto {

    /**
     * Primitive int, so a value that was never set reads as 0 unread.
     */
    private int unreadNum; // 未读消息数

    private String prompt; // 提示语

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}
