/*
 * Shows the user's saved addresses and routes their actions. Adding or editing opens
 * EditAddressActivity for a result, and a successful return reloads the list through the
 * presenter. Edit, delete and set-default requests arrive as EventBus events whose argInt is a row
 * index into the adapter's current data. In selection mode, tapping a row posts the chosen address
 * and closes the page. The activity registers on the bus in initView and unregisters in onDestroy.
 */
package com.lordedor.mxegg.ui.personal.address;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.base.BaseActivity;
import com.module.base.BaseArgument;
import com.module.base.BaseMessageEvent;
import com.module.base.util.ScreenUtil;
import com.module.base.widget.ColorDividerDecoration;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.adapter.AddressAdapter;
import com.lordedor.mxegg.constant.MessageEventTag;
import com.lordedor.mxegg.model.AddressBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressManagerActivity
      extends BaseActivity<AddressManageContract.AddressManageView, AddressManageContract.AddressManagePresenter>
      implements AddressManageContract.AddressManageView {

   /**
    * Has the same value as EditAddressActivity.ADDRESS_EDIT, so passing it as argInt makes the
    * editor pre-fill its form; this screen's presenter also reads it as the selection-mode flag.
    */
   public static final int SELECTADDRESS = 564;
   /**
    * Serves as the request code for both add and edit, and its value matches
    * EditAddressActivity.ADDRESS_ADD.
    */
   public static final int EDITADDRESSREQUESTCODE = 291;
   @BindView(R.id.recyclerView) RecyclerView rvDate;
   @BindView(R.id.bt_addAddress) Button btAddAddress;
   AddressAdapter addressAdapter;

   @Override protected int initLayoutId() {
      return R.layout.activity_address_manager;
   }

   @Override protected void initView() {
      EventBus.getDefault().register(this);
      setPageTitle("选择收获地址");
      addressAdapter = new AddressAdapter(mContext);
      //添加分隔线
      rvDate.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
      rvDate.addItemDecoration(new ColorDividerDecoration(mActivity,
              ContextCompat.getColor(mContext, R.color.translucent), ScreenUtil.dip2px(mActivity, 5)));
      rvDate.setAdapter(addressAdapter);
   }

   @Override protected AddressManageContract.AddressManagePresenter initPresenter() {
      return new AddressManageContract.AddressManagePresenter();
   }

   @OnClick(R.id.bt_addAddress) public void onViewClicked() {
      BaseArgument baseArgument = new BaseArgument();
      baseArgument.argInt = EDITADDRESSREQUESTCODE;
      // An argInt of 291 matches no case in the editor's presenter, so address_id stays 0 and
      // submitting creates a new address.
      startActivityForResult(EditAddressActivity.class, baseArgument, EDITADDRESSREQUESTCODE);
   }

   @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only RESULT_OK, which the editor sets after a successful save, triggers a reload; backing
      // out leaves the list untouched.
      if (resultCode == RESULT_OK) {
         switch (requestCode) {
            //新增地址
            case EDITADDRESSREQUESTCODE:
               presenter.getAddressList();
               break;
         }
      }
   }

   @Override public void showAddressList(List<AddressBean> dataBeanList) {
      addressAdapter.setDatas(dataBeanList);
   }

   @Override public void setAdapterClickListener() {
      // Installed only when the presenter sees the selection flag, so in browse mode this activity
      // sets no row listener.
      addressAdapter.setOnItemClickListener((view, holder, position) -> {
         BaseArgument argument = new BaseArgument();
         // AddressBean must be Serializable to go in obj. The chosen address goes to whoever
         // listens for createOrder_setAddress, and the page closes.
         argument.obj = addressAdapter.getDatas().get(position);
         EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.CREATEORDER_SETADDRESS, argument));
         finish();
      });
   }

   @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(BaseMessageEvent messageEvent) {
      // Events without a message argument are ignored, since each handled tag reads its row index
      // from message.argInt.
      if (messageEvent.getMessage() != null) {
         switch (messageEvent.getTag()) {
            case MessageEventTag.ADDRESS_EDIT:
               BaseArgument baseArgument = new BaseArgument();
               baseArgument.argInt = SELECTADDRESS;
               // The chosen row's AddressBean is passed with argInt 564, which makes the editor
               // fill its fields and keep the address id for an edit request.
               baseArgument.obj = addressAdapter.getDatas().get(messageEvent.getMessage().argInt);
               startActivityForResult(EditAddressActivity.class, baseArgument, EDITADDRESSREQUESTCODE);
               break;
            case MessageEventTag.ADDRESS_DELETE:
               presenter.deleteAddress(addressAdapter.getDatas().get(messageEvent.getMessage().argInt).getId());
               break;
            case MessageEventTag.ADDRESS_SET_DEFAULT:
               presenter.morenAddress(addressAdapter.getDatas().get(messageEvent.getMessage().argInt).getId());
               break;
         }
      }
   }

   @Override protected void onDestroy() {
      super.onDestroy();
      if (EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().unregister(this);
      }
   }
}
