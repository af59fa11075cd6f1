/*
 * Holds five unread counts as boxed Integers, each with a plain getter and setter and no default
 * value.
 */
package com.selnomex.model.message;

public class UnreadMsgCountResDto {

    /**
     * These are Integer rather than int, so an unset count is null. Unboxing it, for example in an
     * int assignment or in arithmetic, throws NullPointerException, so check for null first.
     */
    private Integer unread_1;

    private Integer unread_2;

    private Integer unread_3;

    private Integer unread_4;

    private Integer unread_5;

    public Integer getUnread_1() {
        return unread_1;
    }

    public void setUnread_1(Integer unread_1) {
        this.unread_1 = unread_1;
    }

    public Integer getUnread_2() {
        return unread_2;
    }

    public void setUnread_2(Integer unread_2) {
        this.unread_2 = unread_2;
    }

    public Integer getUnread_3() {
        return unread_3;
    }

    public void setUnread_3(Integer unread_3) {
        this.unread_3 = unread_3;
    }

    public Integer getUnread_4() {
        return unread_4;
    }

    public void setUnread_4(Integer unread_4) {
        this.unread_4 = unread_4;
    }

    public Integer getUnread_5() {
        return unread_5;
    }

    public void setUnread_5(Integer unread_5) {
        this.unread_5 = unread_5;
    }
}
