// Stand-in for the old WeChat SDK web page content: only the field this app sets.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
