// Stand-in for the old WeChat SDK sign-in messages: only the fields this app sets and reads.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;

        /** 1：登录授权的回应 */
        @Override
        public int getType() {
            return 1;
        }
    }
}
