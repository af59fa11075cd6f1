package com.selnomex.model.works;

import com.selnomex.constant.MyApplication;

public class VarsSubmitReqDto {

    /*
            参数名	必选	类型	说明
            juryId	true	string	大赛id
            token	true	string	用户token
            vars	true	string	评语内容，为js数组串
            每个数据包括：
            1.target_id
            2.elegance优雅度
            3.complexity复杂度
            4.creativity创意度
            5.comment评语
        */
    private String juryId;

    /**
     * The token is read once, when the object is built. A token that changes afterwards is not
     * picked up unless setToken is called.
     */
    private String token = MyApplication.getToken();

    public String getJuryId() {
        return juryId;
    }

    public void setJuryId(String juryId) {
        this.juryId = juryId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String vars;

    public String getVars() {
        return vars;
    }

    /**
     * The whole array goes in as one string already encoded, not as a list.
     */
    public void setVars(String vars) {
        this.vars = vars;
    }
}
