package backend;

import com.alibaba.fastjson.JSONObject;
import com.tencent.SignInCodes;

/**
 * Stand-in for QQ's sign-in server (graph.qq.com), which can't be had: it reads back the account from an access
 * token that the device's QQ app (its stand-in) issued and answers its openid and unionid, and refuses a token that
 * it did not issue, in QQ's form callback( {...} );
 */
class QqSignIn {

    static void register(Backend b) {
        b.outsideRoute("/oauth2.0/me", p -> {
            String account = SignInCodes.accountOf("qq", p.get("access_token"));
            JSONObject reply = new JSONObject(true);
            if (account == null) {
                reply.put("error", 100016);
                reply.put("error_description", "access token check failed");
            } else {
                reply.put("openid", "qq-openid-" + account);
                reply.put("unionid", "qq-union-" + account);
            }
            return "callback( " + reply.toJSONString() + " );";
        });
    }
}
