/*
 * Login screen offering three routes: account and password, WeChat authorisation through
 * MyApplication.iwxapi, and QQ login through MyApplication.tencent. Password login posts a
 * LoginReqDto. On success it stores the raw reply under LOGININFO, updates MyApplication's login
 * info and opens PersonCenterActivity with the user's onlyid. QQ login first gets openid and
 * access token from the Tencent SDK, then fetches the unionid and passes all three to
 * CommonReqTools.getThreeLogin. Both the title-bar back arrow and the hardware back key go to
 * IndexActivity and close this screen.
 */
package com.selnomex.activity.system;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.helper.UtilsHelper;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.NetUtils;
import com.lanvomex.utils.SPUtils;
import com.lanvomex.utils.ToastUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.lanvomex.view.CircleImageView;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.index.IndexActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.system.LoginReqDto;
import com.selnomex.model.system.LoginResDto;
import com.selnomex.utils.CommonReqTools;
import com.selnomex.utils.LoginIUiListener;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends MyBaseActivity {
    /**
     * Fields filled by ButterKnife.bind in onCreate; they stay null until that call.
     */
    @BindView(R.id.back_base)
    ImageView backBase;
    @BindView(R.id.title_base)
    TextView titleBase;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.loginButton)
    Button loginButton;
    @BindView(R.id.wjmm)
    TextView wjmm;
    @BindView(R.id.login_weixin)
    CircleImageView loginWeixin;
    @BindView(R.id.login_qq)
    CircleImageView loginQQ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, because ButterKnife looks up these ids in the
        // inflated layout.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Tencent SDK needs the activity result passed back to finish its login flow; it
        // reports the outcome to the given LoginIUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, new LoginIUiListener());
    }

    @Override
    protected void initView() {
        //标题
        titleBase.setText("登录");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        backBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after the start keeps this login screen out of the back stack.
                startActivity(IndexActivity.class);
                finish();
            }
        });

        wjmm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The forgotten-password page opens in whichever app handles ACTION_VIEW for that
                // URI, normally a browser.
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://www.modelhub.example/user.php?m=register&a=forget_password");
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, RegistActivity.class);
                startActivity(intent);
                // The login screen closes once the registration screen is started.
                finish();
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLogin(LoginActivity.this);
            }
        });

        loginWeixin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // When the WeChat app is missing, the request cannot be handed over, so only a
                // toast appears.
                if (!MyApplication.iwxapi.isWXAppInstalled()) {
                    showToast("您还未安装微信客户端");
                } else {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    req.scope = "snsapi_userinfo";
                    req.state = "diandi_wx_login";
                    // sendReq passes the authorisation request, with the last scope and state
                    // values set, to the WeChat app.
                    MyApplication.iwxapi.sendReq(req);

                }
            }
        });

        loginQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the Tencent session is still valid, the click does nothing.
                if (!MyApplication.tencent.isSessionValid()) {
                    MyApplication.tencent.login(LoginActivity.this, "all", new IUiListener() {
                        @Override
                        public void onComplete(Object value) {
                            if (null != value) {
                                try {
                                    JSONObject jo = (JSONObject) value;
                                    // A ret of 0 marks success; any other ret ends silently with
                                    // no message.
                                    int ret = jo.getInt("ret");
                                    if (ret == 0) {
                                        String openID = jo.getString("openid");
                                        String accessToken = jo.getString("pay_token");
                                        // The access_token value is the token stored and used for
                                        // the unionid request.
                                        accessToken = jo.getString("access_token");
                                        String expires = jo.getString("expires_in");
                                        MyApplication.tencent.setOpenId(openID);
                                        // Storing openid and token with expires_in in the Tencent
                                        // object is what later isSessionValid checks read.
                                        MyApplication.tencent.setAccessToken(accessToken, expires);
                                        getQQLoginUnionid(openID, accessToken);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtils.show(LoginActivity.this, "登录失败!" + e.toString());
                                }
                            }
                        }

                        @Override
                        public void onError(UiError uiError) {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }

            }
        });


    }

    /**
     * The reply is JSONP and not plain JSON, so its wrapper is removed before parsing. Only after
     * the unionid arrives does the third-party login request go out, with the openID and token
     * captured from the QQ step.
     */
    public void getQQLoginUnionid(final String openID, final String token) {
        NetTools.getInstance().get("https://graph.qq.com/oauth2.0/me?unionid=1&access_token=" + token, "https://graph.qq.com/oauth2.0/me?unionid=1&access_token=" + token, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                try {
                    // Example: callback( {"openid":"a","unionid":"b"} ); becomes
                    // {"openid":"a","unionid":"b"} ; JSONObject accepts the leftover spaces. A
                    // reply without a unionid key throws and shows a toast.
                    String s = result.replace("callback(", "").replace(");", "");
                    JSONObject jo = new JSONObject(s);
                    String unionid = jo.getString("unionid");
                    // The literal "2" is passed unchanged alongside openid, unionid and token.
                    CommonReqTools.getThreeLogin(LoginActivity.this, "2", openID, unionid, token);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show(LoginActivity.this, "登录失败!" + e.toString());
                }
            }

            @Override
            public void requestError(String tag, String error) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as the title-bar back arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(IndexActivity.class);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The phone and password texts go into LoginReqDto exactly as typed; the server's errno
     * decides the outcome.
     */
    private void getLogin(final Context context) {

        LoginReqDto dto = new LoginReqDto();
        dto.setAccount(phone.getText().toString());
        dto.setPassword(pwd.getText().toString());
        NetTools.getInstance().post("https://app.modelhub.example/V2/login", "https://app.modelhub.example/V2/login", dto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                Type type = new TypeReference<BaseResDto<LoginResDto>>() {
                }.getType();
                BaseResDto<LoginResDto> res = JsonResultUtils.parseObject(context, result, type);
                if (res != null) {
                    if (res.getErrno() == Tips.SUCCESS_CODE) {
                        // The raw JSON is kept in SPUtils under LOGININFO, while updateLoginInfo
                        // gets the parsed LoginResDto.
                        SPUtils.put("LOGININFO", result);
                        MyApplication.updateLoginInfo(res.getData());
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // PersonCenterActivity receives the user's onlyid in the extras under the
                        // key "onlyid".
                        bundle.putString("onlyid", res.getData().getOnlyid());
                        intent.putExtras(bundle);
                        intent.setClass(LoginActivity.this, PersonCenterActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void requestError(String tag, String error) {

            }
        });
    }


    private void send(String phone, String pwd) {
        try {
            String url = "http://app.modelhub.example/app/login";
            HashMap<String, Object> m = new HashMap<String, Object>();
            m.put("appid", 6);
            m.put("osType", "Android");
            m.put("version", UtilsHelper.getCurrVersionCode(getApplicationContext()));
            m.put("password", pwd);
            m.put("username", phone);
            String parmentString = UtilsHelper.getSign(m);
            NetUtils.doPostAsyn(url, parmentString, new NetUtils.CallBack() {
                @Override
                public void onRequestComplete(String result) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
