/*
 * Carries the fields of a login reply: the session token, the hx account name and password, and a
 * mobile string, all read directly off the reply.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

public class LoginModel extends BaseModel {
    private String token;
    private String hx_username;         //环信账号
    private String hx_password;         //环信密码
    /**
     * A String, so checking for an unbound phone needs both cases, e.g. TextUtils.isEmpty(mobile)
     * || "0".equals(mobile). An unset value is null.
     */
    private String mobile;              //空或0=未绑定手机

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHx_username() {
        return hx_username;
    }

    public void setHx_username(String hx_username) {
        this.hx_username = hx_username;
    }

    public String getHx_password() {
        return hx_password;
    }

    public void setHx_password(String hx_password) {
        this.hx_password = hx_password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
