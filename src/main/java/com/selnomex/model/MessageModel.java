/*
 * Carries one message: id and cType say where a tap leads, content and pushDate are shown, and
 * readState marks it as read. The accessors copy values unchanged.
 */
package com.selnomex.model;

/**
 * 旧接口的消息
 */
public class MessageModel {

    private int id; // 跳转id

    private int cType; // 跳转类型

    private String content;

    private String pushDate;

    private String readState; // "1"为已读

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Named getcType to match the field cType; renaming it changes the bean property name.
     */
    public int getcType() {
        return cType;
    }

    public void setcType(int cType) {
        this.cType = cType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPushDate() {
        return pushDate;
    }

    public void setPushDate(String pushDate) {
        this.pushDate = pushDate;
    }

    public String getReadState() {
        return readState;
    }

    public void setReadState(String readState) {
        this.readState = readState;
    }
}
