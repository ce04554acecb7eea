/*
 * Declares the server endpoints as a Retrofit interface that NetApiFactory turns into a client.
 * Every method is a POST whose JSON reply the Gson converter parses into the named model and hands
 * back as an RxJava Observable; each subscription sends a new request. Most methods send a HashMap
 * as url-encoded form fields, three take no arguments, and the two uploadImage overloads send
 * multipart parts. Paths that start with "/" resolve from the host root of the base URL, while the
 * one relative path, sns/oauth2/access_token, is added to whichever base URL the client was built
 * with.
 */
package com.lordedor.mxegg.net;

import android.support.annotation.Keep;

import com.module.base.net.BaseModel;
import com.lordedor.mxegg.model.AddAddressModel;
import com.lordedor.mxegg.model.AddShoppingCarModel;
import com.lordedor.mxegg.model.AddressModel;
import com.lordedor.mxegg.model.AgreementModel;
import com.lordedor.mxegg.model.AliPayModel;
import com.lordedor.mxegg.model.CodeInfoModel;
import com.lordedor.mxegg.model.CommentDetailsModel;
import com.lordedor.mxegg.model.CommentMessageModel;
import com.lordedor.mxegg.model.CommentModel;
import com.lordedor.mxegg.model.CommissionOrderModel;
import com.lordedor.mxegg.model.CreateOrderModel;
import com.lordedor.mxegg.model.CreateOrderProductModel;
import com.lordedor.mxegg.model.DefaultAddressModel;
import com.lordedor.mxegg.model.ExpressPriceModel;
import com.lordedor.mxegg.model.ExtensionModel;
import com.lordedor.mxegg.model.GetVersion;
import com.lordedor.mxegg.model.HomeBannerModel;
import com.lordedor.mxegg.model.HomeH5Model;
import com.lordedor.mxegg.model.HomeProductModel;
import com.lordedor.mxegg.model.LoginModel;
import com.lordedor.mxegg.model.LogisticsModel;
import com.lordedor.mxegg.model.OrderDetailModel;
import com.lordedor.mxegg.model.OrderListModel;
import com.lordedor.mxegg.model.ProductDetailsModel;
import com.lordedor.mxegg.model.RankModel;
import com.lordedor.mxegg.model.ShareModel;
import com.lordedor.mxegg.model.ShoppingCarModel;
import com.lordedor.mxegg.model.StackBaseProductModel;
import com.lordedor.mxegg.model.SubordinateModel;
import com.lordedor.mxegg.model.UploadImageModel;
import com.lordedor.mxegg.model.UserCenterModel;
import com.lordedor.mxegg.model.UserInfoModel;
import com.lordedor.mxegg.model.VipMessageModel;
import com.lordedor.mxegg.model.WithdrawModel;
import com.lordedor.mxegg.model.WithdrawResultModel;
import com.lordedor.mxegg.model.WordClassModel;
import com.lordedor.mxegg.model.WordDownloadModel;
import com.lordedor.mxegg.model.WxLoginModel;
import com.lordedor.mxegg.model.WxPayModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Keep holds the interface and its annotations through code shrinking, since Retrofit reads the
 * method annotations by reflection.
 */
@Keep
public interface NetApi {

    /**
     * No body parameter, so Retrofit sends the POST with an empty body; the same holds for the two
     * banner calls below.
     */
    @POST("/version")
    Observable<GetVersion> getVersion();

    @POST("/banner_index")
    Observable<HomeBannerModel> getBannerIndex();

    /**
     * Shares HomeBannerModel with getBannerIndex, so a change to that model's fields changes how
     * both replies parse.
     */
    @POST("/banner_ditui")
    Observable<HomeBannerModel> getStackBaseBanner();

    /**
     * Each map entry becomes one form field; Retrofit throws IllegalArgumentException for a null
     * map or a null value before any request goes out, so callers must give every key they add a
     * value.
     */
    @FormUrlEncoded
    @POST("/index")
    Observable<HomeProductModel> getIndexProduct(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/ditui_index")
    Observable<StackBaseProductModel> getStackBaseProduct(@FieldMap HashMap<String,String> param);

    /**
     * The reply parses only into BaseModel, so nothing past its own fields is read; the same goes
     * for every BaseModel-typed call here.
     */
    @FormUrlEncoded
    @POST("/login_code")
    Observable<BaseModel> getLoginCode(@FieldMap HashMap<String,String> param);

    /**
     * login, wechatLogin and bindMobile all parse into LoginModel, so the three give back the same
     * reply shape.
     */
    @FormUrlEncoded
    @POST("/login")
    Observable<LoginModel> login(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/app_wechat_login")
    Observable<LoginModel> wechatLogin(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/bind_mobile")
    Observable<LoginModel> bindMobile(@FieldMap HashMap<String, String> param);

    /**
     * Not the same as getShareCode further down, which posts to a different path and parses into
     * CodeInfoModel.
     */
    @FormUrlEncoded
    @POST("/get_share_code")
    Observable<ShareModel> getShareUid(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/goods_detail")
    Observable<ProductDetailsModel> getGoodsDetail(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/comment_index")
    Observable<CommentModel> getCommentIndex(@FieldMap HashMap<String,String> param);

    /**
     * article_index and story_index share HomeH5Model, so both replies must fit that one model.
     */
    @FormUrlEncoded
    @POST("/article_index")
    Observable<HomeH5Model> getArticleIndex(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/story_index")
    Observable<HomeH5Model> getStoryIndex(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/comment_detail")
    Observable<CommentDetailsModel> getCommentDetail(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/my_address")
    Observable<AddressModel> getAddressList(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/add_address")
    Observable<AddAddressModel> addAddress(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/address_detail")
    Observable<DefaultAddressModel> getAddressDetail(@FieldMap HashMap<String,String> param);

    /**
     * Removing, editing and setting the default address, this call and the next two, reply with
     * bare BaseModel.
     */
    @FormUrlEncoded
    @POST("/address_remove")
    Observable<BaseModel> deleteAddress(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    //编辑收货地址
    @POST("/edit_address")
    Observable<BaseModel> editAddress(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    //收货地址为默认地址
    @POST("/moren_address")
    Observable<BaseModel> morenAddress(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/addCar")
    //添加商品至购物车
    Observable<AddShoppingCarModel> addShoppingCar(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/my_car")
    //获取购物车所有商品
    Observable<ShoppingCarModel> getShoppingCar(@FieldMap HashMap<String,String> param);

    /**
     * Different from createOrder below: this path parses into CreateOrderProductModel, while
     * play_order parses into CreateOrderModel.
     */
    @FormUrlEncoded
    @POST("/goods_order")
    //生成订单，返回订单详情
    Observable<CreateOrderProductModel> getCreateOrderProductList(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/ems_check")
    Observable<LogisticsModel> getLogistics(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/my_orders")
    //获取全部，待付款，待发货，待收货，已退款，售后，订单列表
    Observable<OrderListModel> getOrderList(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/order_detail")
    //订单详情
    Observable<OrderDetailModel> getOrderDtail(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/play_order")
    //生成订单
    Observable<CreateOrderModel> createOrder(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/app_alipay")
    //支付宝支付
    Observable<AliPayModel> aliPay(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/app_wxpay")
    //微信支付
    Observable<WxPayModel> wxPay(@FieldMap HashMap<String,String> param);

    /**
     * editCar and all_editCar both reply with bare BaseModel.
     */
    @FormUrlEncoded
    @POST("/editCar")
    Observable<BaseModel> editShoppingCar(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/all_editCar")
    Observable<BaseModel> editAllShoppingCar(@FieldMap HashMap<String,String> param);


    @FormUrlEncoded
    @POST("/sure_order")
    //确认收货
    Observable<BaseModel> sureOrder(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/remove_order")
    //取消订单
    Observable<BaseModel> removeOrder(@FieldMap HashMap<String,String> param);


    /**
     * Unlike most calls, the map holds Object values; with only the Gson converter installed,
     * Retrofit sends each value as its toString() text, so a list or custom object arrives in that
     * form.
     */
    @FormUrlEncoded
    @POST("/order_comment")
    Observable<BaseModel> orderComment(@FieldMap HashMap<String,Object> param);

    @FormUrlEncoded
    @POST("/xiaji_user_order")
    //获取佣金订单
    Observable<CommissionOrderModel> getCommissionOrder(@FieldMap HashMap<String,String> param);


    @FormUrlEncoded
    @POST("/my_money")
    Observable<ExtensionModel> getExtension(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/user_center")
    //获取个人中心信息
    Observable<UserCenterModel> getUserCenter(@FieldMap HashMap<String,String> param);

    /**
     * The three refund paths, wxRefund, app_wxRefund and app_aliRefund, each reply with bare
     * BaseModel.
     */
    @FormUrlEncoded
    @POST("/wxRefund")
    //微信退款
    Observable<BaseModel> wxRefund(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/app_wxRefund")
    //app微信退款
    Observable<BaseModel> wxAppRefund(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/app_aliRefund")
    //app支付宝退款
    Observable<BaseModel> aliRefund(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/comment_notice_index")
    //评论通知消息
    Observable<CommentMessageModel> commentNoticeIndex(@FieldMap HashMap<String,String> param);

    /**
     * Reads into WithdrawModel, while the withdraw call itself at add_tixian parses into
     * WithdrawResultModel.
     */
    @FormUrlEncoded
    @POST("/my_tixian")
    //激活推广可提现信息
    Observable<WithdrawModel> getWithdrawList(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/edit_name")
    Observable<BaseModel> setUserName(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/edit_img")
    Observable<BaseModel> setUserHead(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/edit_is_open")
    Observable<BaseModel> isOpenPhone(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/edit_mobile_code")
    Observable<BaseModel> getEdiMobileCode(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/edit_mobile")
    Observable<BaseModel> editPhone(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/add_tixian")
    Observable<WithdrawResultModel> withdraw(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/user_info")
    Observable<UserInfoModel> getUserInfo(@FieldMap HashMap<String,String> param);

    @FormUrlEncoded
    @POST("/user_position")
    Observable<RankModel> getUserRank(@FieldMap HashMap<String,String> param);

    /**
     * The only path without a leading slash, so Retrofit adds it to the base URL's path instead of
     * the host root; it reaches the WeChat host only through the client from getwxHttpApi, and
     * through getHttpApi it would go to the main server.
     */
    @FormUrlEncoded
    @POST("sns/oauth2/access_token")
    Observable<WxLoginModel> getWxOpenID(@FieldMap HashMap<String, String> param);

    /**
     * Two overloads share this path: this one adds every part in the list, the next adds one part.
     * Each PartMap entry becomes a part named by its key, and a MultipartBody.Part carries its own
     * name, so Part has none here.
     */
    @Multipart
    @POST("/ajax_user_img")
    Observable<UploadImageModel> uploadImage(@PartMap HashMap<String, RequestBody> map, @Part List<MultipartBody.Part> multipartBody);

    @Multipart
    @POST("/ajax_user_img")
    Observable<UploadImageModel> uploadImage(@PartMap HashMap<String, RequestBody> map, @Part MultipartBody.Part multipartBody);

    @FormUrlEncoded
    @POST("/user_staff")
    Observable<SubordinateModel> getSubordinate(@FieldMap HashMap<String, String> param);

    /**
     * web_news_index and user_notice_index share VipMessageModel.
     */
    @FormUrlEncoded
    @POST("/web_news_index")
    Observable<VipMessageModel> webNewsIndex(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("/user_notice_index")
    Observable<VipMessageModel> userNoticeIndex(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("/comment_remove")
    Observable<BaseModel> commentRemove(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("/comment")
    Observable<BaseModel> comment(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("/comment_praise")
    Observable<BaseModel> likeComment(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("/fileClass_index")
    Observable<WordClassModel> getWordClassList(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("/file_index")
    Observable<WordDownloadModel> getWordDownload(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("/get_share_info")
    Observable<CodeInfoModel> getShareCode(@FieldMap HashMap<String, String> param);

    /**
     * Like orderComment, the values are Object and go out as their toString() text.
     */
    @FormUrlEncoded
    @POST("/question_add")
    Observable<BaseModel> complaints(@FieldMap HashMap<String, Object> param);

    @FormUrlEncoded
    @POST("/xieyi_index")
    Observable<AgreementModel> getAgreement(@FieldMap HashMap<String, String> param);

    /**
     * Retrofit checks each method's annotations the first time that method is called, so a
     * malformed new declaration fails at that call and not at create.
     */
    @FormUrlEncoded
    @POST("/express_price")
    Observable<ExpressPriceModel> getExpressPrice(@FieldMap HashMap<String, String> param);




}
