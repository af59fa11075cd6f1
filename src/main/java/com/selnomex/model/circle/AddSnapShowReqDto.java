/*
 * Request for publishing a snap post, holding the text content, an images string and the token.
 */
package com.selnomex.model.circle;

import com.selnomex.constant.MyApplication;

/**
 * 发布快拍请求，发布成功后也作为事件通知快拍列表刷新
 */
public class AddSnapShowReqDto {

    private String content;

    private String images;

    private String token;

    /**
     * The token is read once here, so later token changes don't reach an existing instance.
     */
    public AddSnapShowReqDto() {
        this.token = MyApplication.getToken();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
