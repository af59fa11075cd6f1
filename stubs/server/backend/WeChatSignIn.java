package backend;

import com.alibaba.fastjson.JSONObject;
import com.tencent.SignInCodes;

/**
 * Stand-in for WeChat's sign-in server (api.weixin.qq.com), which can't be had: it trades a sign-in code that the
 * device's WeChat app (its stand-in) issued for the account's openid, unionid and access token, and refuses a code
 * that it did not issue, as JSON in WeChat's form.
 */
class WeChatSignIn {

    static void register(Backend b) {
        b.outsideRoute("/sns/oauth2/access_token", p -> {
            String account = SignInCodes.accountOf("wx", p.get("code"));
            JSONObject reply = new JSONObject(true);
            if (account == null) {
                reply.put("errcode", 40029);
                reply.put("errmsg", "invalid code");
            } else {
                reply.put("access_token", SignInCodes.issue("wx", account));
                reply.put("expires_in", 7200);
                reply.put("openid", "wx-openid-" + account);
                reply.put("unionid", "wx-union-" + account);
            }
            return reply.toJSONString();
        });
    }
}
