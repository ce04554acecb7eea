/*
 * Defines the cart screen's view contract and a presenter that loads the cart, sends per-row and
 * bulk edits, and checks the chosen products before an order is made. Each request sends the token
 * stored under sp_token. Row edits and bulk edits each pass through their own one-second gate: the
 * first edit is sent at once and starts a CountDownTimer, edits made while the gate is shut are
 * held, and the timer's onFinish reopens the gate and replays them. Loading the cart stores its
 * row count and posts UPDATE_SHOPPINGCAR_MAIN before the view gets the list, and the order check
 * either opens CreateOrderActivity or reports products to the view.
 */
package com.lordedor.mxegg.ui.shopping;

import android.os.CountDownTimer;

import com.module.base.BaseArgument;
import com.module.base.BaseMessageEvent;
import com.module.base.BaseView;
import com.module.base.net.BaseModel;
import com.module.base.net.BaseNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.constant.MessageEventTag;
import com.lordedor.mxegg.model.CreateOrderProductModel;
import com.lordedor.mxegg.model.ProductBean;
import com.lordedor.mxegg.model.ShoppingCarModel;
import com.lordedor.mxegg.net.NetApiFactory;
import com.lordedor.mxegg.ui.personal.order.CreateOrderActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShoppingCarContract {
    /**
     * The presenter calls this with the loaded rows, and with the names of products whose order
     * check returned status 2.
     */
    public interface ShoppingView extends BaseView {
        void showShoppingCarList(List<ProductBean> dataBeans);

        void showInventoryShortage(ArrayList<String> productName);
    }

    public static class ShoppingPresenter extends BaseNetPresenter<ShoppingView> {


        @Override
        public void onStart() {
            // This first load shows a progress indicator, unlike the silent reloads that pass
            // false.
            getShoppingCar(true);
        }


        @Override
        public void onParamsParse(BaseArgument baseArgument) {

        }

        public void getShoppingCar(boolean isShowProgress) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            doRequest(NetApiFactory.getHttpApi().getShoppingCar(params),
                    new BaseObserver<ShoppingCarModel>(mContext, isShowProgress) {
                        @Override
                        public void onSuccess(ShoppingCarModel baseModel) {
                            // Stores the number of rows, not the summed quantities, and does so
                            // before the event is posted, so the value is already saved when the
                            // event goes out.
                            SPManager.saveInt(mContext, "sp_shoppingCar", baseModel.getData().size());
                            EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.UPDATE_SHOPPINGCAR_MAIN));
                            mView.showShoppingCarList(baseModel.getData());
                        }
                    });
        }


        /**
         * Set by editShoppingCar when it sends a request, and cleared only by
         * editWaitTimer.onFinish.
         */
        boolean editWait = false;
        // Edits made while editWait is set, by row id; a later edit of a row replaces its earlier one.
        final Map<String, Runnable> editPending = new LinkedHashMap<>();

        /**
         * While editWait is set, a further call waits for the gate instead of being sent. The
         * one-second timer starts when the request is sent, not when it returns, and the waiting
         * edits go out when it ends.
         */
        void editShoppingCar(String id, final int num, int select) {
            if (editWait) {
                // Keyed by id in a LinkedHashMap, so a second edit of the same row within the
                // window replaces the first but keeps that row's original place in the send order.
                // The lambda captures the arguments, so the replay resends exactly these values.
                editPending.put(id, () -> editShoppingCar(id, num, select));
            } else {
                editWait = true;
                editWaitTimer.start();
                HashMap<String, String> params = new HashMap<>();
                params.put("token", SPManager.getString(mContext, "sp_token", ""));
                params.put("num", String.valueOf(num));
                params.put("id", id);
                params.put("type", String.valueOf(select));
                doRequest(NetApiFactory.getHttpApi().editShoppingCar(params),
                        new BaseObserver<BaseModel>(mContext, false) {
                            @Override
                            public void onSuccess(BaseModel baseModel) {
                                // Only a quantity of zero, which the fragment's delete path sends,
                                // shows the toast and reloads the list; quantity and selection
                                // edits trigger no refresh here.
                                if (num == 0) {
                                    showSuccessToast("删除成功");
                                    getShoppingCar(false);
                                }
                            }
                        });
            }
        }


        boolean editAllWait = false;
        // The bulk edit made while editAllWait is set; a later one replaces it.
        String editAllPending;

        /**
         * This uses the same one-second gate as editShoppingCar, with its own flag and timer, so
         * both kinds of edit can be in flight at once.
         */
        void editAllShoppingCar(String arr) {
            if (editAllWait) {
                // Only the latest bulk string is kept, because each string the fragment builds
                // lists every row.
                editAllPending = arr;
            } else {
                editAllWait = true;
                editAllWaitTimer.start();
                HashMap<String, String> params = new HashMap<>();
                params.put("token", SPManager.getString(mContext, "sp_token", ""));
                params.put("arr", arr);
                doRequest(NetApiFactory.getHttpApi().editAllShoppingCar(params),
                        new BaseObserver<BaseModel>(mContext, false) {
                            @Override
                            public void onSuccess(BaseModel baseModel) {

                            }
                        });
            }
        }


        /**
         * The ticks do nothing. Only onFinish matters: it reopens the gate after 1000 ms and sends
         * what waited.
         */
        CountDownTimer editWaitTimer = new CountDownTimer(1000, 100) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                // The gate opens before the replay, so the first replayed edit is sent, shuts the
                // gate again and restarts this timer, while the rest go back into editPending.
                // Queued edits therefore go out one per second: three rows edited during the first
                // window are sent at about 1 s, 2 s and 3 s.
                editWait = false;
                // The map is copied and cleared first because the replayed calls write back into
                // editPending while the loop runs.
                List<Runnable> pending = new ArrayList<>(editPending.values());
                editPending.clear();
                for (Runnable edit : pending) {
                    edit.run();
                }
            }
        };
        CountDownTimer editAllWaitTimer = new CountDownTimer(1000, 100) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                editAllWait = false;
                // Null means no bulk edit waited. A replay goes back through editAllShoppingCar,
                // which shuts the gate and restarts this timer.
                if (editAllPending != null) {
                    String arr = editAllPending;
                    editAllPending = null;
                    editAllShoppingCar(arr);
                }
            }
        };

        /**
         * productIdNum is the semicolon-joined tm_id-num[-goods_type] list that the fragment
         * builds; if the check passes it is handed unchanged to CreateOrderActivity as argStr.
         */
        void getCreateOrderProductList(final String productIdNum) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("arr", productIdNum);
            doRequest(NetApiFactory.getHttpApi().getCreateOrderProductList(params),
                    new BaseObserver<CreateOrderProductModel>(mContext, true) {
                        @Override
                        public void onSuccess(CreateOrderProductModel createOrderProductModel) {
                            try {
                                boolean isSuccess = true;
                                ArrayList<String> productName = new ArrayList<>();
                                // Every product is checked: status 1 passes, status 2 adds its
                                // name to the shortage list, and any other status shows that
                                // product's msgX. A single product that does not pass blocks the
                                // order.
                                for (int i = 0; i < createOrderProductModel.getData().size(); i++) {
                                    if (createOrderProductModel.getData().get(i).getStatusX() != 1) {
                                        isSuccess = false;
                                        if (createOrderProductModel.getData().get(i).getStatusX() == 2) {
                                            productName.add(createOrderProductModel.getData().get(i).getName());
                                        } else {
                                            showWarnToast(createOrderProductModel.getData().get(i).getMsgX());
                                        }
                                    }
                                }
                                if (isSuccess) {
                                    BaseArgument baseArgument = new BaseArgument();
                                    baseArgument.argStr = productIdNum;
                                    startActivity(CreateOrderActivity.class, baseArgument);
                                } else {
                                    // If every product that failed carried its own message, the
                                    // list stays empty and no dialog opens; the toasts already
                                    // shown are the only feedback.
                                    if (productName.size() > 0) {
                                        mView.showInventoryShortage(productName);
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while reading the response, such as a null data
                                // list, ends in this toast and no navigation.
                                showWarnToast("获取商品信息失败,无法生成订单");
                            }
                        }
                    });
        }
    }
}
