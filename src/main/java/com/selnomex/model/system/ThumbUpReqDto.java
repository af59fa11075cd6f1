/*
 * Request for an action on onlyid or commentId, with type choosing the action.
 */
package com.selnomex.model.system;

import com.selnomex.constant.MyApplication;

/**
 * 点赞、收藏、加入学习清单等请求，带上设备uuid
 */
public class ThumbUpReqDto {

    private String onlyid;

    private String commentId;

    private String type;

    private String token;

    private String uuid;

    /**
     * Unlike the other request classes, this one also captures MyApplication.getUuid(), read once
     * at construction just like the token.
     */
    public ThumbUpReqDto() {
        this.token = MyApplication.getToken();
        this.uuid = MyApplication.getUuid();
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
