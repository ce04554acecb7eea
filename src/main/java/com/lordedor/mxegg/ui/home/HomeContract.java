/*
 * Loads the home screen and adds items to the cart. onStart starts four requests with no
 * dependency between them: banners, product list, story page URL and article page URL, each
 * passing its result to the matching HomeView method. addShoppingCar is called separately: it adds
 * one product, stores the cart count the server returns, and posts UPDATE_SHOPPINGCAR so other
 * screens can refresh. All requests except the banner one send the stored token.
 */
package com.lordedor.mxegg.ui.home;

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
import com.lordedor.mxegg.model.HomeH5Model;
import com.lordedor.mxegg.model.HomeProductModel;
import com.lordedor.mxegg.model.ProductBean;
import com.lordedor.mxegg.net.NetApiFactory;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeContract {
    public interface HomeView extends BaseView {
        void showBanner(List<HomeBannerModel.DataBean> data);

        void showProduct(List<ProductBean> data);

        void showStoryIndex(String url);

        void showArticleIndex(String url);
    }

    public static class HomePresenter extends BaseNetPresenter<HomeView> {

        @Override
        public void onStart() {
            // Each request feeds its own view method, so the order of these calls does not matter.
            getBannerIndex();
            getIndexProduct();
            getStoryIndex();
            getArticleIndex();
        }

        @Override
        public void onParamsParse(BaseArgument data) {

        }

        void getBannerIndex() {
            // The banner request sends no token, unlike the other home requests.
            doRequest(NetApiFactory.getHttpApi().getBannerIndex(), new BaseObserver<HomeBannerModel>(mContext) {
                @Override
                public void onSuccess(HomeBannerModel baseModel) {

                    mView.showBanner(baseModel.getData());
                }


            });
        }

        void getIndexProduct() {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("token", SPManager.getString(mContext, "sp_token", ""));
            doRequest(NetApiFactory.getHttpApi().getIndexProduct(hashMap), new BaseObserver<HomeProductModel>(mContext, true) {
                @Override
                public void onSuccess(HomeProductModel baseModel) {

                    // The view gets the response's goods list, not the wrapper's data field.
                    mView.showProduct(baseModel.getGoodsList());
                }


            });
        }

        void addShoppingCar(int goods_id) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("token", SPManager.getString(mContext, "sp_token", ""));
            // The server expects goods_id as a string, so the int id is converted.
            hashMap.put("goods_id", String.valueOf(goods_id));
            doRequest(NetApiFactory.getHttpApi().addShoppingCar(hashMap), new BaseObserver<AddShoppingCarModel>(mContext, true) {
                @Override
                public void onSuccess(AddShoppingCarModel baseModel) {

                    CustomToast.showSuccessToast(mContext, "添加成功");
                    // The count is saved before the event is posted, so subscribers that read
                    // sp_shoppingCar see the new value.
                    SPManager.saveInt(mContext, "sp_shoppingCar", baseModel.getNum());
                    EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.UPDATE_SHOPPINGCAR));
                }


            });
        }

        void getStoryIndex() {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("token", SPManager.getString(mContext, "sp_token", ""));
            doRequest(NetApiFactory.getHttpApi().getStoryIndex(hashMap), new BaseObserver<HomeH5Model>(mContext) {
                @Override
                public void onSuccess(HomeH5Model baseModel) {

                    // Only the page URL reaches the view; the rest of the data object is not used.
                    mView.showStoryIndex(baseModel.getData().getUrl());
                }


            });
        }

        void getArticleIndex() {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("token", SPManager.getString(mContext, "sp_token", ""));
            doRequest(NetApiFactory.getHttpApi().getArticleIndex(hashMap), new BaseObserver<HomeH5Model>(mContext) {
                @Override
                public void onSuccess(HomeH5Model baseModel) {

                    mView.showArticleIndex(baseModel.getData().getUrl());
                }


            });
        }
    }
}
