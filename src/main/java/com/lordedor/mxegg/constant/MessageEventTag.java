/*
 * Gathers the string tags that the class comment ties to event-bus notifications, plus two int
 * payment result codes. The tags are compared as text, so the quoted value, not the constant name,
 * is what a sender and a receiver must share.
 */
package com.lordedor.mxegg.constant;

/**
 * eventBus通知TAG(常量)
 */
public class MessageEventTag {
    public static final String BACK_HOME = "back_home";
    public static final String BACK_SHOPPINGCAHR = "back_shoppingCar";
    public static final String UPDATE_SHOPPINGCAR = "update_shoppingCar";
    /**
     * Its value differs from WX_PAYRESULT's, so the two tags are not interchangeable.
     */
    public static final String WX_PAYRESULT_FAILURE = "wx_PayResult_Failure";
    public static final String SUDORDINATE_UPDATE_NUMBER = "Subordinate_update_number";         //升级店长，更换合伙人，更新inviteCode
    public static final String WX_PAYRESULT = "wx_PayResult";
    public static final String CREATEORDER_PAYRESULT = "createOrder_PayResult";
    public static final String CREATEORDER_SETNUM = "createOrder_setNum";
    public static final String CREATEORDER_UDAPTEADDRESS = "createOrder_updateAddress";
    public static final String CREATEORDER_SETADDRESS = "createOrder_setAddress";
    public static final String SHOPPINGCAR_SETNUM = "shopping_setNum";
    public static final String SHOPPINGCAR_SETSELECT = "shopping_setSelect";
    public static final String SHOPPINGCAR_DELETE = "shopping_delete";
    public static final String PERSOPNAL_UPDATE_INFO = "personalInfo_update_info";
    public static final String PERSOPNAL_INFO_SETNAME = "personalInfo_setName";
    public static final String ADDRESS_EDIT = "address_edit";
    public static final String ADDRESS_DELETE = "address_delete";
    public static final String ADDRESS_SET_DEFAULT = "address_set_default";

    public static final String ORDERLIST_UPDATE = "orderList_update";           //订单页面更新
    public static final String HX_LOGOUT = "hx_logout";                               //账号在其他地方登录
    public static final String MESSAGE_UPDATE_HX = "message_update_hx";        //通知更新聊天界面，用户头像和昵称变更
    public static final String UPDATE_SHOPPINGCAR_MAIN = "update_shoppingCarMain";  //商品详情页面加入购物车返回主页面刷新商品数据
    /**
     * Unlike the tags above these are ints: 0 marks a successful payment and -1 a failed one, so a
     * single int can carry either outcome.
     */
    public static final int PAYSUCCESS = 0;
    public static final int PAYFAILURE = -1;
}
