/*
 * Upload response that carries only the address of the stored image.
 */
package com.selnomex.model.circle;

/**
 * 图片上传返回
 */
public class ImageUploadResInfo {

    private String imgUrl; // 服务器上的图片地址

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
