/*
 * Lets the signed-in user change the password. save_click reads the old and new fields and checks
 * that both are non-empty and that the new one passes UtilsHelper.isPassword with a minimum of 6.
 * If they pass, send posts a ChangePassReqDto with both values. A reply whose errno equals
 * Tips.SUCCESS_CODE shows the server message and then ends the session through
 * MyApplication.logout. Any other reply leaves the screen unchanged.
 */
package com.selnomex.activity.system;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.helper.UtilsHelper;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.ToastUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.BaseCheckResDto;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.system.ChangePassReqDto;

import java.lang.reflect.Type;

/**
 * 修改密码
 */
public class Change_PwdActivity extends MyBaseActivity {
    /**
     * Copies of the two field texts taken on each save_click; send receives them again as
     * arguments.
     */
    private String opwd, npwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        init();
    }

    @Override
    protected void initView() {
        TextView titleTextView = (TextView) findViewById(R.id.title_base);
        titleTextView.setText("修改密码");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Takes the clicked View, the form a layout onClick handler needs. Checks run in the order
     * old, new, strength, so only the first failure is reported. For example, old "abc" with an
     * empty new field shows the new-password toast and sends nothing.
     */
    public void save_click(View view) {
        EditText old_pwd = (EditText) findViewById(R.id.old_pwd);
        EditText new_pwd = (EditText) findViewById(R.id.new_pwd);
        opwd = old_pwd.getText().toString();
        npwd = new_pwd.getText().toString();
        if (opwd != null && !opwd.equals("")) {
            if (npwd != null && !npwd.equals("")) {
                // The strength check uses a minimum length of 6; a failure shows a dialog rather
                // than a toast.
                if (UtilsHelper.isPassword(npwd, 6)) {
                    send(opwd, npwd, this);
                } else {
                    UtilsHelper.showMessageDialog(this, "新密码请输入6位以上字母数组组合密码");
                }
            } else {
                ToastUtils.show(getApplicationContext(), "请输入新密码");
            }
        } else {
            ToastUtils.show(getApplicationContext(), "请输入旧密码");
        }
    }

    private void send(String opwd, String npwd, final Context context) {
        // When checkNet from the base activity returns false, no request is built or sent from
        // here.
        if (checkNet(this)) {
            ChangePassReqDto dto = new ChangePassReqDto();
            dto.setNewPwd(npwd);
            dto.setOldPwd(opwd);
            // The same address string serves as both the request tag and the URL.
            NetTools.getInstance().post("https://app.modelhub.example/V2/changePwd", "https://app.modelhub.example/V2/changePwd", dto, new ResponseStringListener() {
                @Override
                public void requestSuccess(String tag, String result) {
                    // The anonymous TypeReference subclass keeps the full generic type
                    // BaseResDto<BaseCheckResDto> at run time, so fastjson can fill the nested
                    // data type.
                    Type type = new TypeReference<BaseResDto<BaseCheckResDto>>() {
                    }.getType();
                    BaseResDto<BaseCheckResDto> res = JsonResultUtils.parseObject(context, result, type);
                    // A null parse result, or any errno other than the success code, leaves the
                    // screen as it is.
                    if (res != null) {
                        if (res.getErrno() == Tips.SUCCESS_CODE) {
                            showToast(res.getMessage());
                            // Logout comes after the message, so the user sees the server's reply
                            // before the session ends.
                            MyApplication.logout(Change_PwdActivity.this);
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
