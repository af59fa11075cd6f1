// Stand-in for the old WeChat SDK factory. It acts as a WeChat app that is installed on this device, signed in to one
// WeChat account, and approves each request: as WeChat does, it answers by starting the app's callback activity
// <app package>.wxapi.WXEntryActivity, with the response in the intent; a sign-in answer carries a code that the
// WeChat sign-in server's stand-in (in the backend) reads the account back from.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.SignInCodes;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

    /** The WeChat account that the device's WeChat app is signed in to */
    private static final String ACCOUNT = "wxid_device";

    /** The response types, as SendAuth.Resp and SendMessageToWX.Resp give them */
    private static final int SIGN_IN = 1;
    private static final int SHARE = 2;

    private static final String TYPE = "resp_type";
    private static final String ERR_CODE = "resp_err_code";
    private static final String CODE = "resp_code";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                int type = req instanceof SendAuth.Req ? SIGN_IN : req instanceof SendMessageToWX.Req ? SHARE : 0;
                if (type == 0) {
                    return false;
                }
                Intent answer = new Intent().setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(TYPE, type).putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
                if (type == SIGN_IN) {
                    answer.putExtra(CODE, SignInCodes.issue("wx", ACCOUNT));
                }
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                int type = intent.getIntExtra(TYPE, 0);
                BaseResp resp = type == SIGN_IN ? new SendAuth.Resp() : type == SHARE ? new SendMessageToWX.Resp() : null;
                if (resp == null) {
                    return false;
                }
                if (resp instanceof SendAuth.Resp) {
                    ((SendAuth.Resp) resp).code = intent.getStringExtra(CODE);
                }
                resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
