/*
 * Receives WeChat SDK callbacks for share and login requests, shows the outcome in a toast,
 * records a status in SysConstants.wx and finishes. onCreate and onNewIntent pass the intent to
 * IWXAPI.handleIntent, which calls onResp on this handler. A successful share reports the share id
 * held in MyApplication and then clears it. A successful login exchanges the returned code for
 * openid, unionid and access token through WeChat's OAuth endpoint, then hands them to
 * CommonReqTools.getThreeLogin.
 */
package com.selnomex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvomex.utils.StringUtils;
import com.lanvomex.utils.ToastUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.selnomex.constant.MyApplication;
import com.selnomex.constant.SysConstants;
import com.selnomex.utils.CommonReqTools;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * These values are matched against resp.getType(): type 2 counts as a share, and any other
	 * type is handled as a login.
	 */
	private static final int RETURN_MSG_TYPE_LOGIN = 1;
	private static final int RETURN_MSG_TYPE_SHARE = 2;
	private int i;

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				// SysConstants.wx outcomes: 0 shared, 1 cancelled, 2 denied, -1 any other error
				// code.
				SysConstants.wx = 2;
				ToastUtils.show(this, "分享失敗 ");
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				if (RETURN_MSG_TYPE_SHARE == resp.getType()) {
					ToastUtils.show(this, "分享取消");
				} else {
					ToastUtils.show(this, "登录取消");
				}
				SysConstants.wx = 1;
				break;
			case BaseResp.ErrCode.ERR_OK:
				if (RETURN_MSG_TYPE_SHARE == resp.getType()) {
					ToastUtils.show(this, "分享成功");
					// The id is reported only when it is non-blank, but it is cleared either way,
					// so one share is never reported twice.
					if (!StringUtils.isBlank(MyApplication.getShareOnlyId())) {
						CommonReqTools.share(MyApplication.getShareOnlyId());
					}
					MyApplication.setShareOnlyId("");
					SysConstants.wx = 0;
				} else {
					// Every non-share success takes this branch, so the response is read as a
					// SendAuth.Resp carrying the authorization code.
					String code = ((SendAuth.Resp) resp).code;
					getOpenIdByNetWork(code);
				}
				break;
			default:
				SysConstants.wx = -1;
				ToastUtils.show(this, resp.errCode);
				break;
		}
		finish();
	}

	private void getOpenIdByNetWork(String code) {
		String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code";
		// The URL also serves as the request tag.
		NetTools.getInstance().get(url, url, new ResponseStringListener() {
			@Override
			public void requestSuccess(String tag, String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					// getString throws when a key is absent, for example on an error reply. The
					// catch then shows the raw response text.
					String openid = jsonObject.getString("openid");
					String unionid = jsonObject.getString("unionid");
					String ac_token = jsonObject.getString("access_token");
                    CommonReqTools.getThreeLogin(WXEntryActivity.this,"1",openid,unionid,ac_token);
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.show(WXEntryActivity.this, "登录失败111!" + response);
				}
			}

			@Override
			public void requestError(String tag, String error) {
				ToastUtils.show(WXEntryActivity.this, "登录失败!" + error);
			}
		});
	}

}
