/*
 * Registration screen that validates phone, nickname, SMS code and password locally, then posts
 * them and, on success, opens the login screen and finishes. A separate handler checks the phone,
 * starts a 60-second countdown on the code button and requests an SMS code. The nickname is
 * checked remotely when its field loses focus. The back key and the title back icon both open the
 * index screen and finish. The three public click handlers take a View and are not called from
 * within this class.
 */
package com.selnomex.activity.system;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.helper.TimeCountHelper;
import com.lanvomex.helper.UtilsHelper;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.StringUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.index.IndexActivity;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.NothingResDto;
import com.selnomex.model.system.RegisterReqDto;
import com.selnomex.model.system.SmsCodeReqDto;
import com.selnomex.utils.CommonReqTools;

import java.lang.reflect.Type;

public class RegistActivity extends MyBaseActivity {


    @BindView(R.id.back_base)
    ImageView backBase;
    @BindView(R.id.title_base)
    TextView titleBase;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.nickname)
    EditText nickname;
    @BindView(R.id.yzm)
    EditText yzm;
    @BindView(R.id.btn_yzm)
    Button btnYzm;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.yhtk)
    TextView yhtk;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, super.onKeyDown is not called, so the default back handling is replaced by
        // opening the index screen and finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击返回键
            startActivity(IndexActivity.class);//跳转界面
            this.finish();//关闭当前activity
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void initView() {
        titleBase.setText("注册");
        String html = "<font color='#666666'>点击上面的\"注册\"按钮，即表示你同意</font><a><font color='#008ee0'>《Demo3D社区用户注册条款》</font></a>";

        // Html.fromHtml turns the font and anchor tags into styled spans; LinkMovementMethod makes
        // the link span react to taps.
        yhtk.setText(Html.fromHtml(html));//注册协议点击链接
        yhtk.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        backBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(IndexActivity.class);//跳转界面
                finish();//关闭当前activity
            }
        });

        //失去焦点的判断
        nickname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The remote check runs only when focus leaves the field and the text is not
                // blank, so an empty nickname never triggers a request.
                if (!hasFocus) {
                    if (!StringUtils.isBlank(nickname.getText().toString())) {
                        CommonReqTools.checkNickname(RegistActivity.this, nickname.getText().toString());
                    }
                }
            }
        });
    }


    /** 注册协议按钮点击
     * @param view
     */
    public void regist_see_click(View view){
        // "htmlurl" and "title" are the extra keys this screen passes to WebViewActivity to give
        // it the page and the heading.
        Intent intent = new Intent();
        intent.setClass(RegistActivity.this, WebViewActivity.class);

        Bundle extras = new Bundle();

        extras.putString("htmlurl","http://www.example/news/protocal.html");
        extras.putString("title","注册协议");
        intent.putExtras(extras);

        startActivity(intent);
    }

    /** 获取验证码
     * @param view
     */
    public void getyzm_click(View view){

        // An invalid number shows a dialog and sends nothing; only a valid one starts the
        // countdown and the request.
        String phoneString = phone.getText().toString();
        Boolean flag = UtilsHelper.isMobileNO(phoneString);
        if (!flag) {
            UtilsHelper.showMessageDialog(this, "请输入正确的手机号码");
        } else {
            // Counts 60 * 1000L = 60000 ms in 1000 ms ticks on btnYzm; it starts before the
            // request, so it runs even if the request fails.
            TimeCountHelper tc = new TimeCountHelper(RegistActivity.this, 60 * 1000L, 1000L, btnYzm);
            tc.start();

            SmsCodeReqDto reqDto = new SmsCodeReqDto();
            reqDto.setMobile(phone.getText().toString());
            NetTools.getInstance().post("http://app.example/V2/smsCode", "http://app.example/V2/smsCode",
                    reqDto, new ResponseStringListener() {
                        @Override
                        public void requestSuccess(String tag, String result) {
                            Type type = new TypeReference<BaseResDto<NothingResDto>>() {
                            }.getType();
                            final BaseResDto<NothingResDto> res = JsonResultUtils
                                    .parseObject(RegistActivity.this, result, type);


                            // Only a successful errno shows the server's message, for 6000 ms;
                            // other errno values and network errors show nothing here.
                            if (res != null) {
                                if (res.getErrno() == Tips.SUCCESS_CODE) {
                                    UtilsHelper.showMessageDialog(RegistActivity.this, res.getMessage(), 6000);
                                }
                            }
                        }

                        @Override
                        public void requestError(String tag, String error) {
                        }
                    });
        }
    }

    /** 注册按钮点击
     * @param view
     */
    public void regist_click(View view){

        // Rules are checked in order: empty nickname, phone format, empty code, then isPassword
        // with 6. The first rule that fails shows its dialog and stops the request; the phone
        // result is computed first but only used second.
        String phoneString = phone.getText().toString();
        Boolean flag = UtilsHelper.isMobileNO(phoneString);
        if (nickname.getText().toString().equalsIgnoreCase("")) {
            UtilsHelper.showMessageDialog(this, "请输入昵称");
        } else if (!flag) {
            UtilsHelper.showMessageDialog(this, "请输入正确的手机号码");
        } else if (yzm.getText().toString().equalsIgnoreCase("")) {
            UtilsHelper.showMessageDialog(this, "请输入验证码");
        } else if (!UtilsHelper.isPassword(pwd.getText().toString(), 6)) {
            UtilsHelper.showMessageDialog(this, "请输入6位以上字母数组组合密码");
        } else {
            // Every field is read again from its EditText, so the request carries exactly the
            // values that were just validated.
            RegisterReqDto reqDto = new RegisterReqDto();
            reqDto.setMobile(phone.getText().toString());
            reqDto.setCode(yzm.getText().toString());
            reqDto.setPassword(pwd.getText().toString());
            reqDto.setNickname(nickname.getText().toString());
            NetTools.getInstance().post("https://app.example/V2/register", "https://app.example/V2/register",
                    reqDto, new ResponseStringListener() {
                        @Override
                        public void requestSuccess(String tag, String result) {
                            Type type = new TypeReference<BaseResDto<NothingResDto>>() {
                            }.getType();
                            final BaseResDto<NothingResDto> res = JsonResultUtils
                                    .parseObject(RegistActivity.this, result, type);


                            if (res != null) {
                                // The login screen opens only after a success errno, and this
                                // screen is finished so back does not return to the filled-in
                                // form.
                                if (res.getErrno() == Tips.SUCCESS_CODE) {
                                    UtilsHelper.showMessageDialog(RegistActivity.this, "注册成功!", 6000);

                                    Intent intent = new Intent();
                                    intent.setClass(RegistActivity.this, LoginActivity.class);

                                    startActivity(intent);
                                    RegistActivity.this.finish();
                                }
                            }
                        }

                        @Override
                        public void requestError(String tag, String error) {
                        }
                    });
        }
    }
}
