/*
 * Contract for the StackBaseActivity screen. On start the presenter requests the banner entries
 * and the product list independently and passes each response to the view. It also adds products
 * to the cart. The product and cart requests send the saved login token, while the banner request
 * takes no parameters.
 */
package com.lordedor.mxegg.ui.home.product;

import com.module.base.BaseArgument;
import com.module.base.BaseMessageEvent;
import com.module.base.BaseView;
import com.module.base.custom.CustomToast;
import com.module.base.net.BaseNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.constant.MessageEventTag;
import com.lordedor.mxegg.model.AddShoppingCarModel;
import com.lordedor.mxegg.model.HomeBannerModel;
import com.lordedor.mxegg.model.ProductBean;
import com.lordedor.mxegg.model.StackBaseProductModel;
import com.lordedor.mxegg.net.NetApiFactory;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StackBaseContract {


    public interface StackBaseView extends BaseView {

        void showBanner(List<HomeBannerModel.DataBean> beanList);

        void showProduct(List<ProductBean> beans);
    }

    public static class StackBasePresenter extends BaseNetPresenter<StackBaseView> {


        @Override
        public void onStart() {
            getBannerIndex();
            getIndexProduct();
        }


        /**
         * No launch argument is read, because none of this screen's requests depend on one.
         */
        @Override
        public void onParamsParse(BaseArgument args) {

        }

        /**
         * banner
         */
        void getBannerIndex() {
            doRequest(NetApiFactory.getHttpApi().getStackBaseBanner(), new BaseObserver<HomeBannerModel>(mContext) {
                @Override
                public void onSuccess(HomeBannerModel data) {
                    mView.showBanner(data.getData());
                }
            });
        }

        /**
         * 产品列表
         */
        void getIndexProduct() {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", SPManager.getString(mContext, "sp_token", ""));
            doRequest(NetApiFactory.getHttpApi().getStackBaseProduct(map), new BaseObserver<StackBaseProductModel>(mContext, true) {
                @Override
                public void onSuccess(StackBaseProductModel data) {
                    // Products come from getGoodsList, not from getData as in the banner response.
                    mView.showProduct(data.getGoodsList());
                }
            });
        }

        /**
         * 添加购物车
         */
        void addShoppingCar(int goods_id) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", SPManager.getString(mContext, "sp_token", ""));
            map.put("goods_id", String.valueOf(goods_id));
            doRequest(NetApiFactory.getHttpApi().addShoppingCar(map), new BaseObserver<AddShoppingCarModel>(mContext, true) {
                @Override
                public void onSuccess(AddShoppingCarModel data) {
                    // After a successful add, the returned cart count is cached under
                    // sp_shoppingCar and an UPDATE_SHOPPINGCAR event is posted on the default
                    // EventBus so subscribers can refresh. The view itself gets no callback.
                    CustomToast.showSuccessToast(mContext, "添加成功");
                    SPManager.saveInt(mContext, "sp_shoppingCar", data.getNum());
                    EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.UPDATE_SHOPPINGCAR));
                }
            });
        }
    }
}
