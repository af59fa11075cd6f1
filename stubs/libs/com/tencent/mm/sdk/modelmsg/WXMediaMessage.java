// Stand-in for the old WeChat SDK media message: only the fields and constructors this app uses.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    /** 消息内容（文字、网页等） */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
