/*
 * Stores two strings, openid and access_token, on top of BaseModel. Both stay null until they are
 * set.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

/**
 * 微信授权登录返回
 */
public class WxLoginModel extends BaseModel {
    private String openid;
    private String access_token;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
