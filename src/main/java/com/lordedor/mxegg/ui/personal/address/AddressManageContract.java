/*
 * Backs the address list screen. The presenter fetches the user's addresses with the stored token
 * and hands them to the view. After deleting an address or making one the default, it posts
 * CREATEORDER_UDAPTEADDRESS, shows a success toast and fetches the list again, so the screen shows
 * the server's current state. onStart triggers the first load, and onParamsParse asks the view to
 * wire row clicks only when the page is opened for choosing an address.
 */
package com.lordedor.mxegg.ui.personal.address;

import com.module.base.BaseArgument;
import com.module.base.BaseMessageEvent;
import com.module.base.BaseView;
import com.module.base.net.BaseModel;
import com.module.base.net.BaseNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.constant.MessageEventTag;
import com.lordedor.mxegg.model.AddressBean;
import com.lordedor.mxegg.model.AddressModel;
import com.lordedor.mxegg.net.NetApiFactory;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressManageContract {

   public interface AddressManageView extends BaseView {
      void showAddressList(List<AddressBean> dataBeanList);

      /**
       * The presenter calls this only when the launch argument carries the selection value, so
       * rows respond to taps on that path alone.
       */
      void setAdapterClickListener();
   }

   public static class AddressManagePresenter extends BaseNetPresenter<AddressManageView> {

      @Override public void onStart() {
         getAddressList();
      }

      @Override public void onParamsParse(BaseArgument paramsArg) {
         // An argInt of 564 (AddressManagerActivity.SELECTADDRESS) turns on row selection; any
         // other value matches no case and leaves the list browse-only.
         switch (paramsArg.argInt) {
            case AddressManagerActivity.SELECTADDRESS:
               mView.setAdapterClickListener();
               break;
         }
      }

      void getAddressList() {
         HashMap<String, String> params = new HashMap<>();
         // Every request here sends the token saved under sp_token in shared preferences, or an
         // empty string when none is stored.
         params.put("token", SPManager.getString(mContext, "sp_token", ""));
         doRequest(NetApiFactory.getHttpApi().getAddressList(params),
                 new BaseObserver<AddressModel>(mContext, false) {
                    @Override public void onSuccess(AddressModel baseModel) {
                       mView.showAddressList(baseModel.getData());
                    }
                 });
      }

      void deleteAddress(int addressId) {
         HashMap<String, String> params = new HashMap<>();
         params.put("address_id", String.valueOf(addressId));
         params.put("token", SPManager.getString(mContext, "sp_token", ""));
         doRequest(NetApiFactory.getHttpApi().deleteAddress(params),
                 new BaseObserver<BaseModel>(mContext, true) {
                    @Override public void onSuccess(BaseModel baseModel) {
                       // The update event, the toast and the reload all run only in onSuccess, so
                       // a failed request leaves the shown list as it was.
                       EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.CREATEORDER_UDAPTEADDRESS));
                       showSuccessToast("删除成功");
                       getAddressList();
                    }
                 });
      }

      void morenAddress(int addressId) {
         HashMap<String, String> params = new HashMap<>();
         params.put("address_id", String.valueOf(addressId));
         params.put("token", SPManager.getString(mContext, "sp_token", ""));
         doRequest(NetApiFactory.getHttpApi().morenAddress(params),
                 new BaseObserver<BaseModel>(mContext, true) {
                    @Override public void onSuccess(BaseModel baseModel) {
                       EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.CREATEORDER_UDAPTEADDRESS));
                       showSuccessToast("修改成功");
                       getAddressList();
                    }
                 });
      }
   }
}
