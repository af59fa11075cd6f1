/*
 * Holds one image for upload. The local path is fixed at construction; the tag and server path
 * start as null and are filled in later through setters.
 */
package com.lanvomex.utils.network.model;

/**
 * 待上传的图片：本地路径、上传标识、上传后的服务器地址
 */
public class ImageModel {

    private String path;

    private String tag;

    private String serverPath;

    public ImageModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getServerPath() {
        return serverPath;
    }

    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }
}
