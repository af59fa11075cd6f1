/*
 * Settings screen: shows the installed version name and wires five click targets to going back, an
 * update check, a password change, an About web page and logout. All behaviour lives in the
 * listeners set in initListener; initData has nothing to load.
 */
package com.selnomex.activity.system;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvomex.utils.DialogUtils;
import com.lanvomex.utils.Tools;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.utils.CommonReqTools;

public class SettingActivity extends MyBaseActivity {
    @BindView(R.id.back_base)
    ImageView backBase;
    @BindView(R.id.version_name)
    TextView versionName;
    @BindView(R.id.textview_updateapp)
    RelativeLayout textviewUpdateapp;
    @BindView(R.id.textview_editpwd)
    RelativeLayout textviewEditpwd;
    @BindView(R.id.textview_about)
    RelativeLayout textviewAbout;
    @BindView(R.id.textview_login)
    RelativeLayout textviewLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        // Views are bound before init() so that the bound fields are already set when it runs.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void initView() {
        // Puts the label "当前版本：" ("Current version:") in front of the version name from Tools.
        versionName.setText("当前版本：" + Tools.getLocalVersionName(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        backBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        textviewUpdateapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text passed to reqUpdate reads "the current version is the latest version".
                CommonReqTools.reqUpdate(SettingActivity.this, "当前版本为最新版本");
            }
        });
        textviewEditpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, Change_PwdActivity.class);
                startActivity(intent);
            }
        });
        textviewAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the About page through junpToWebView with the title "关于APP" (About APP).
                junpToWebView("关于APP", "http://www.service.example/news/about_app.html");
            }
        });
        textviewLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Logout asks first: the title "退出账户" means log out of account, the question asks
                // whether to log out the current user, and the buttons are "取消" (Cancel) and "确定"
                // (OK).
                DialogUtils.createConfirmDialog(SettingActivity.this, "退出账户",
                        "确定注销当前用户吗？", "取消", "确定",
                        new DialogInterface.OnClickListener() {
                            // The Cancel listener runs no code of its own.
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // Only the OK button reaches MyApplication.logout.
                                MyApplication.logout(SettingActivity.this);

                            }
                        }, R.drawable.ts).show();
            }
        });
    }

}
