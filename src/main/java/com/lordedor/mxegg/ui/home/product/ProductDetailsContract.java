/*
 * Contract pairing the product details screen's view callbacks with a presenter that makes all of
 * its network requests. The presenter takes the product id from the launch argument. On start it
 * loads the product and its comments. Later user actions add the product to the cart, like a
 * comment, fetch a share id or check the product before an order is created. Every request sends
 * the saved login token from shared preferences and hands the parsed response back through the
 * view interface.
 */
package com.lordedor.mxegg.ui.home.product;

import android.text.TextUtils;

import com.module.base.BaseArgument;
import com.module.base.BaseView;
import com.module.base.net.BaseModel;
import com.module.base.net.BaseNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.model.AddShoppingCarModel;
import com.lordedor.mxegg.model.CommentModel;
import com.lordedor.mxegg.model.CreateOrderProductModel;
import com.lordedor.mxegg.model.ProductDetailsModel;
import com.lordedor.mxegg.model.ShareModel;
import com.lordedor.mxegg.net.NetApiFactory;
import com.lordedor.mxegg.ui.personal.order.CreateOrderActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductDetailsContract {

    /**
     * Callbacks the presenter drives, each called from a request's success handler with the parsed
     * response body.
     */
    public interface ProductDetailsView extends BaseView {

        void showProductDetails(ProductDetailsModel.DataBean dataBean);

        void showProductComment(List<CommentModel.DataBean> beanList);

        void addShoppingCarSuccess();

        void showShare(String uid);
    }

    public static class ProductDetailsPresenter extends BaseNetPresenter<ProductDetailsView> {

        /**
         * Product id read from the launch argument; it stays 0 until onParamsParse runs, and most
         * requests below send it.
         */
        int productId;

        @Override
        public void onStart() {
            // Both loads are started together and are independent, so the details and the comments
            // can arrive in either order.
            getProductDetails();
            getProductComment();
        }

        @Override
        public void onParamsParse(BaseArgument args) {
            productId = args.argInt;
        }


        /**
         * 商品详情
         */
        void getProductDetails() {
            HashMap<String, String> map = new HashMap<>();
            // The token falls back to an empty string when none is saved, so the request is still
            // sent without a login.
            map.put("token", SPManager.getString(mContext, "sp_token", ""));
            map.put("goods_id", String.valueOf(productId));
            doRequest(NetApiFactory.getHttpApi().getGoodsDetail(map), new BaseObserver<ProductDetailsModel>(mContext) {
                @Override
                public void onSuccess(ProductDetailsModel data) {
                    mView.showProductDetails(data.getData());
                }
            });
        }

        /**
         * 评论
         */
        void getProductComment() {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", SPManager.getString(mContext, "sp_token", ""));
            map.put("good_id", String.valueOf(productId));
            doRequest(NetApiFactory.getHttpApi().getCommentIndex(map), new BaseObserver<CommentModel>(mContext, false) {
                @Override
                public void onSuccess(CommentModel data) {
                    mView.showProductComment(data.getData());
                }
            });
        }

        /**
         * 添加购物车
         */
        void addShoppingCar(String goods_type) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", SPManager.getString(mContext, "sp_token", ""));
            map.put("goods_id", String.valueOf(productId));
            // goods_type is sent only when it is non-empty; null or an empty string leaves the key
            // out of the request.
            if (!TextUtils.isEmpty(goods_type)) {
                map.put("goods_type", goods_type);
            }
            doRequest(NetApiFactory.getHttpApi().addShoppingCar(map), new BaseObserver<AddShoppingCarModel>(mContext, true) {
                @Override
                public void onSuccess(AddShoppingCarModel data) {
                    // The cart count returned in the response is cached under sp_shoppingCar
                    // before the view is told, so anything reading it afterwards sees the new
                    // count.
                    SPManager.saveInt(mContext, "sp_shoppingCar", data.getNum());
                    mView.addShoppingCarSuccess();
                }
            });
        }

        /**
         * 评论点赞
         */
        void like(String id) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", SPManager.getString(mContext, "sp_token", ""));
            map.put("id", id);
            doRequest(NetApiFactory.getHttpApi().likeComment(map), new BaseObserver<BaseModel>(mContext, true) {
                @Override
                public void onSuccess(BaseModel data) {
                    // The liked item is not patched locally; the whole comment list is requested
                    // again and redelivered through showProductComment.
                    getProductComment();
                }
            });
        }

        /**
         * 分享
         */
        void getShareUid() {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            doRequest(NetApiFactory.getHttpApi().getShareUid(params), new BaseObserver<ShareModel>(mContext, true) {
                @Override
                public void onSuccess(ShareModel data) {
                    mView.showShare(data.getUid());
                }
            });
        }


        /**
         * 获取创建订单的商品列表
         */
        void getCreateOrderProductList(final String imoortType) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            // arr is the product id followed by "-1", plus "-" and imoortType when one is given:
            // id 42 gives "42-1", and id 42 with type "B" gives "42-1-B".
            if (TextUtils.isEmpty(imoortType)) {
                params.put("arr", productId + "-1");
            } else {
                params.put("arr", productId + "-1" + "-" + imoortType);
            }
            doRequest(NetApiFactory.getHttpApi().getCreateOrderProductList(params), new BaseObserver<CreateOrderProductModel>(mContext, true) {
                @Override
                public void onSuccess(CreateOrderProductModel data) {
                    try {
                        boolean isSuccess = true;
                        ArrayList<String> lessStockName = new ArrayList<>();
                        // Every returned item is checked, and any status other than 1 blocks the
                        // order. Status 2 items are only collected by name, while other statuses
                        // show their own message right away.
                        for (int i = 0; i < data.getData().size(); i++) {
                            if (data.getData().get(i).getStatusX() != 1) {
                                isSuccess = false;
                                if (data.getData().get(i).getStatusX() == 2) {
                                    lessStockName.add(data.getData().get(i).getName());
                                } else {
                                    showWarnToast(data.getData().get(i).getMsgX());
                                }
                            }
                        }

                        // The order screen opens only when every item passed, with argStr rebuilt
                        // to the same string sent as arr; an empty list also counts as passed.
                        if (isSuccess) {
                            BaseArgument baseArgument=new BaseArgument();
                            baseArgument.argStr= productId+"-1";
                            if (TextUtils.isEmpty(imoortType)) {
                                baseArgument.argStr= productId + "-1";
                            } else {
                                baseArgument.argStr= productId + "-1" + "-" + imoortType;
                            }
                            startActivity(CreateOrderActivity.class, baseArgument);
                        } else if (lessStockName.size() > 0) {
                            showWarnToast("库存不足");
                        }
                    } catch (Exception e) {
                        // A null list or a null item in the response throws inside the loop and
                        // ends here, so the user sees a generic failure toast instead of a crash.
                        showWarnToast("获取商品信息失败,无法生成订单");
                    }
                }
            });
        }
    }
}
