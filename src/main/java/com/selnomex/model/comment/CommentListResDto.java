/*
 * Holds one page of comments plus two counters: the top-level total and the overall amount.
 */
package com.selnomex.model.comment;

import java.util.List;

/**
 * 评论列表
 */
public class CommentListResDto {

    private List<CommentListInfo> list;

    /**
     * Compare it with the number of top-level comments already loaded. With 20 loaded and a total
     * of 35, more remain; with 35 of 35, none remain.
     */
    private int total; // 一级评论总数，用于判断是否还有更多

    private int amount; // 评论数

    public List<CommentListInfo> getList() {
        return list;
    }

    public void setList(List<CommentListInfo> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
