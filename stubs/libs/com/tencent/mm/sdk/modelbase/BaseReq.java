// Stand-in for the old WeChat SDK request base: only the members this app uses.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;
}
