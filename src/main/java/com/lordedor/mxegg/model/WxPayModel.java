/*
 * Carries the parameters for a WeChat app payment: app id, merchant id, prepay id, package, nonce,
 * timestamp and signature. All of them are Strings and are stored exactly as set. The package
 * value lands in packageX through Gson's @SerializedName.
 */
package com.lordedor.mxegg.model;

import com.google.gson.annotations.SerializedName;
import com.module.base.net.BaseModel;

public class WxPayModel extends BaseModel {
    private String appid;
    private String partnerid;           //商户号
    private String prepayid;            //预支付交易会话id
    /**
     * "package" is a Java keyword and cannot name a field. That is why the field is packageX, and
     * Gson maps the key named here onto it. Changing this string leaves packageX null.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;            //随机字符串
    /**
     * Kept as a String, so it can be passed on unchanged without any number conversion.
     */
    private String timestamp;
    private String sign;                //签名

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
