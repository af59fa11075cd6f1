/*
 * Password change request holding the new and old passwords and the token captured at
 * construction.
 */
package com.selnomex.model.system;

import com.selnomex.constant.MyApplication;

/**
 * 修改密码请求
 */
public class ChangePassReqDto {

    private String newPwd;

    private String oldPwd;

    private String token;

    public ChangePassReqDto() {
        this.token = MyApplication.getToken();
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }
}
