// Stand-in for the QQ SDK entry point. It acts as a QQ app that is installed on this device, signed in to one QQ
// account, and approves each request at once: sign-in answers the listener with that account's openid and an access
// token that the QQ sign-in server's stand-in (in the backend) reads the account back from; share answers that it is
// done. It keeps no session, so each sign-in asks the QQ app again.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.SignInCodes;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    /** The QQ account that the device's QQ app is signed in to */
    private static final String ACCOUNT = "10001";

    private String openId;
    private String accessToken;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return false;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        String token = SignInCodes.issue("qq", ACCOUNT);
        approve(listener, "openid", "qq-openid-" + ACCOUNT, "access_token", token, "pay_token", token, "expires_in", "7776000");
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        approve(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        approve(listener);
    }

    /** 没有 QQ 发起的页面：结果已直接交给了发起请求时的监听器 */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Answers onComplete with ret 0 and the given names and values. */
    private static void approve(IUiListener listener, String... namesAndValues) {
        try {
            JSONObject response = new JSONObject().put("ret", 0);
            for (int i = 0; i < namesAndValues.length; i += 2) {
                response.put(namesAndValues[i], namesAndValues[i + 1]);
            }
            listener.onComplete(response);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
    }
}
