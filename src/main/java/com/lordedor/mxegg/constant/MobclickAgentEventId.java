/*
 * Numeric string ids, 101 to 109, one for each user action named in the comment above it; they are
 * Strings, not ints, and every value is distinct, so no two actions share an id.
 */
package com.lordedor.mxegg.constant;

public class MobclickAgentEventId {
    /*首页点击*/
    public static final String HOME="101";
    /*产品详情*/
    public static final String PRODUCT_DETAILS="102";
    /*创建订单*/
    public static final String CREATE_ORDER="103";
    /*支付成功*/
    public static final String PAY_SUCCESS="104";
    /*支付失败*/
    public static final String PAY_FAILURE="105";
    /*订单申请退款*/
    public static final String ORDER_REFUND="106";
    /*我的二维码*/
    public static final String MY_CODE="107";
    /*分享*/
    public static final String SHARE="108";
    /*分享去下载*/
    public static final String SHARE_DOWN="109";


}
