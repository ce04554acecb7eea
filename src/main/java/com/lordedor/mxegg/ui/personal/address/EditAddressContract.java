/*
 * Presenter side of the address form. It validates the field texts into request parameters, then
 * either updates an existing address or adds a new one. On success it posts
 * CREATEORDER_UDAPTEADDRESS and tells the view to finish. The choice between edit and add is fixed
 * in onParamsParse, which stores the id of any address passed in; a zero id means add. Region data
 * for the picker comes from a JSON asset parsed off the main thread and delivered back to the
 * view.
 */
package com.lordedor.mxegg.ui.personal.address;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.module.base.BaseArgument;
import com.module.base.BaseMessageEvent;
import com.module.base.BaseView;
import com.module.base.dialog.MaterialProgressDialog;
import com.module.base.net.BaseModel;
import com.module.base.net.BaseNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.module.base.util.ValidateUtil;
import com.lordedor.mxegg.constant.MessageEventTag;
import com.lordedor.mxegg.model.AddAddressModel;
import com.lordedor.mxegg.model.AddressBean;
import com.lordedor.mxegg.model.ProvinceBean;
import com.lordedor.mxegg.net.NetApiFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditAddressContract {
    public interface AddAddressView extends BaseView {
        void requestSuccess(String message);

        void showAddressInfo(AddressBean dataBean);

        void showProvinceList(List<ProvinceBean> provinces);
    }

    public static class AddAddressPresenter extends BaseNetPresenter<AddAddressView> {
        /**
         * Stays 0 unless onParamsParse received an address to edit, and editAddress treats 0 as a
         * new address.
         */
        int address_id;

        /**
         * Nothing loads on start; region data is fetched only when the view asks for it.
         */
        @Override
        public void onStart() {
        }

        @Override
        public void onParamsParse(BaseArgument paramsArg) {

            switch (paramsArg.argInt) {
                case EditAddressActivity.ADDRESS_EDIT:
                    // On this path obj must hold an AddressBean, or the cast throws.
                    AddressBean dataBean = (AddressBean) paramsArg.obj;
                    mView.showAddressInfo(dataBean);
                    address_id = dataBean.getId();
                    break;
            }
        }

        //编辑收货地址
        void editAddress(String name, String phone, String provinceCityArea, String address, int status) {
            // A null result means validation has already shown a warning toast, so nothing is
            // sent.
            HashMap<String, String> params = checkAddress(name, phone, provinceCityArea, address, status);
            if (params != null) {
                if (address_id != 0) {  //编辑
                    // address_id is added only for edits; the add request carries the same fields
                    // without it.
                    params.put("address_id", String.valueOf(address_id));
                    doRequest(NetApiFactory.getHttpApi().editAddress(params),
                            new BaseObserver<BaseModel>(mContext, true) {

                                @Override
                                public void onSuccess(BaseModel baseModel) {
                                    EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.CREATEORDER_UDAPTEADDRESS));
                                    mView.requestSuccess("修改成功");
                                }
                            });
                } else {  // 新增
                    addAddress(params);
                }
            }
        }

        //添加新地址
        void addAddress(HashMap<String, String> params) {
            doRequest(NetApiFactory.getHttpApi().addAddress(params),
                    new BaseObserver<AddAddressModel>(mContext, true) {

                        @Override
                        public void onSuccess(AddAddressModel baseModel) {
                            EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.CREATEORDER_UDAPTEADDRESS));
                            mView.requestSuccess("新增成功");
                        }
                    });
        }

        // 验证收货地址
        HashMap<String, String> checkAddress(String name, String phone, String provinceCityArea, String address, int status) {
            HashMap<String, String> params;
            // Only name, phone and region must be non-empty, and the detail address is not
            // checked; any empty required field gives one generic warning.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(provinceCityArea)) {
                if (!ValidateUtil.isMobileNO(phone)) {
                    showWarnToast("请输入正确的手机号");
                    return null;
                }
                params = new HashMap<>();
                try {
                    // The region text must be space-separated. "P C A" gives province, city and
                    // area, and "P C" gives no area. "P" alone makes index 1 throw, which the
                    // catch turns into a warning and a null result. With four or more parts, no
                    // area is sent.
                    String[] province_City_Area = provinceCityArea.split(" ");
                    params.put("province", province_City_Area[0]);
                    params.put("city", province_City_Area[1]);
                    if (province_City_Area.length == 3)
                        params.put("area", province_City_Area[2]);
                } catch (Exception e) {
                    showWarnToast("请输入正确的地址信息");
                    return null;
                }
                params.put("name", name);
                params.put("tel", phone);
                params.put("address", address);
                params.put("name", name);
                params.put("status", String.valueOf(status));

                // The token from shared preferences, or an empty string if unset, goes into the
                // shared map, so both add and edit requests carry it.
                params.put("token", SPManager.getString(mContext, "sp_token", ""));
            } else {
                showWarnToast("完善地址信息");
                return null;
            }
            return params;
        }

        //获取城市列表
        void getProvinceList() {
            // Shown before the background parse starts and dismissed in onNext after the view has
            // received the list.
            MaterialProgressDialog proDialog = new MaterialProgressDialog(mContext);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();
            // parser runs on an io thread and the result arrives on the main thread, where the
            // view may touch widgets. An exception thrown by parser inside create is routed to
            // onError, which shows a warning toast. The emitter calls only onNext, never
            // onComplete.
            Observable.create((ObservableEmitter<List<ProvinceBean>> e) -> e.onNext(parser(mContext)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<ProvinceBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<ProvinceBean> provinces) {
                            mView.showProvinceList(provinces);
                            proDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            showWarnToast("获取城市信息失败");
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        /**
         * 解析assets中的文件，获取省市数据json文件
         */
        public static List<ProvinceBean> parser(Context mContext) {
            List<ProvinceBean> provinceBeans = new ArrayList<>();
            StringBuilder stringBuilder = new StringBuilder();
            AssetManager assetManager = mContext.getAssets();
            // Lines are joined without separators, which is harmless for JSON because newlines
            // between tokens are only whitespace.
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open("city.json")))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } catch (IOException e) {
                // A read failure is only logged. Whatever was read before it is still parsed
                // below, and an empty read returns an empty list.
                e.printStackTrace();
            }
            if (stringBuilder.length() > 0) {
                JsonParser parser = new JsonParser();
                // The asset must hold a top-level JSON array, and Gson maps each element to one
                // ProvinceBean.
                JsonArray jsonArray = parser.parse(stringBuilder.toString()).getAsJsonArray();
                Gson gson = new Gson();
                for (JsonElement provinceJson : jsonArray) {
                    ProvinceBean provinceBean = gson.fromJson(provinceJson, ProvinceBean.class);
                    provinceBeans.add(provinceBean);
                }
            }
            return provinceBeans;
        }
    }
}
