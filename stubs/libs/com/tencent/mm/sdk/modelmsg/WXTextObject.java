// Stand-in for the old WeChat SDK text content: only the field this app sets.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {

    public String text;
}
