/*
 * Serializable data holder for one work being judged, with one plain getter and setter per field
 * and no validation, defaults or derived values. Every field is null until set. Implementing
 * Serializable lets an instance be written to a stream or put in a Bundle as one object.
 */
package com.selnomex.model.works;

import java.io.Serializable;

/**
 * 评审中的一个作品
 */
public class JuryDetailObject implements Serializable {

    private String targetId; // 评审作品id

    /**
     * Kept as one string exactly as set; nothing in this class splits it into separate images.
     */
    private String thumbs; // 图片，用|分隔

    private String previewUrl; // 3D预览地址

    private String title;

    private String prompt;

    /**
     * Java serialization of this object succeeds only if the referenced WorkInfoList is
     * serializable too, or if this field is null.
     */
    private WorkInfoList reference; // 参考作品

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getThumbs() {
        return thumbs;
    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public WorkInfoList getReference() {
        return reference;
    }

    public void setReference(WorkInfoList reference) {
        this.reference = reference;
    }
}
