/*
 * Form for creating or editing a delivery address. The presenter decides which from the launch
 * argument and fills the fields through showAddressInfo when editing. The region field is set from
 * a three-level province, city and area picker that is built lazily. The first tap asks the
 * presenter to parse the bundled region data; showProvinceList then flattens it into three
 * parallel lists and builds the picker, and later taps just show it again. Submitting hands the
 * raw field texts to the presenter, and a successful save returns RESULT_OK and closes the page.
 */
package com.lordedor.mxegg.ui.personal.address;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.module.base.BaseActivity;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.model.AddressBean;
import com.lordedor.mxegg.model.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

public class EditAddressActivity
      extends BaseActivity<EditAddressContract.AddAddressView, EditAddressContract.AddAddressPresenter>
      implements EditAddressContract.AddAddressView {
   /**
    * These launch argInt values match AddressManagerActivity's constants, and only 564 makes the
    * presenter fill the form.
    */
   public static final int ADDRESS_ADD = 291;
   public static final int ADDRESS_EDIT = 564;
   @BindView(R.id.ed_name) EditText edName;
   @BindView(R.id.ed_phone) EditText edPhone;
   @BindView(R.id.tv_address) TextView tvAddress;
   @BindView(R.id.ed_addressInfo) EditText edAddressInfo;
   @BindView(R.id.sc_default) SwitchCompat scDefault;
   OptionsPickerView optionsPickerView;  //省市区选择器
   List<String> provinceList;  //省的数据源
   /**
    * cityList.get(i) holds the cities of provinceList.get(i), and areaList.get(i).get(j) holds the
    * areas of that province's city j; the picker's selection callback depends on these indexes
    * lining up.
    */
   List<List<String>> cityList = new ArrayList<>(); //市的数据源
   List<List<List<String>>> areaList = new ArrayList<>();//区的数据源

   @Override protected int initLayoutId() {
      return R.layout.activity_add_address;
   }

   @Override protected void initView() {
      setPageTitle("新增收货地址");
   }

   @Override protected EditAddressContract.AddAddressPresenter initPresenter() {
      return new EditAddressContract.AddAddressPresenter();
   }

   @OnClick({ R.id.bt_submit, R.id.tv_address }) public void onViewClicked(View view) {
      switch (view.getId()) {
         case R.id.bt_submit:  //提交地址
            // The switch maps to status 1 for the default address and 0 otherwise, the same
            // encoding showAddressInfo reads back.
            presenter.editAddress(edName.getText().toString(), edPhone.getText().toString(),
                  tvAddress.getText().toString(), edAddressInfo.getText().toString(), scDefault.isChecked() ? 1 : 0);
            break;
         case R.id.tv_address://选择地址
            // A null provinceList means the data and picker do not exist yet; once the first load
            // has built optionsPickerView, later taps only show it again.
            if (provinceList == null) {
               presenter.getProvinceList();
            } else {
               optionsPickerView.show();
            }
            break;
      }
   }

   //初始化省市区选择器
   void initOptionsPickerView() {
      //条件选择器
      optionsPickerView =
            new OptionsPickerBuilder(mActivity, (int options1, int options2, int options3, View v) -> {
               StringBuffer stringBuffer = new StringBuffer();
               // An options3 of -1 appends nothing, so the text ends in a trailing space, for
               // example "P C ". The presenter's split on a space then yields two parts and sends
               // no area.
               stringBuffer.append(provinceList.get(options1))
                     .append(" ")
                     .append(cityList.get(options1).get(options2))
                     .append(" ")
                     .append(options3 == -1 ? "" : areaList.get(options1).get(options2).get(options3));
               tvAddress.setText(stringBuffer.toString());
            }).setSubmitColor(ContextCompat.getColor(mContext, R.color.colorAccent))//确定按钮文字颜色
                  .setCancelColor(ContextCompat.getColor(mContext, R.color.textColor_medium))//取消按钮文字颜色
                  .build();
      optionsPickerView.setPicker(provinceList, cityList, areaList);//三级选择器
      optionsPickerView.show();
   }

   @Override public void requestSuccess(String message) {
      showSuccessToast(message);
      setResult(RESULT_OK);
      finish();
   }

   @Override public void showAddressInfo(AddressBean dataBean) {
      setPageTitle("编辑收货地址");
      edName.setText(dataBean.getName());
      edName.setSelection(edName.getText().length());
      edPhone.setText(dataBean.getTel());
      // Rebuilds the same space-separated "province city area" text that the picker writes, since
      // the presenter splits this field on spaces when saving.
      tvAddress.setText(dataBean.getProvince() + " " + dataBean.getCity() + " " + dataBean.getArea());
      edAddressInfo.setText(dataBean.getAddress());
      scDefault.setChecked(dataBean.getStatus() == 1);
   }

   @Override public void showProvinceList(List<ProvinceBean> provinces) {
      // cityList and areaList are appended to rather than replaced, so their indexes line up with
      // provinceList only if this runs once; the click handler reaches it only while provinceList
      // is null.
      provinceList = new ArrayList<>();
      for (ProvinceBean province : provinces) {
         provinceList.add(province.getKindName());
         List<String> citys = new ArrayList<>();
         List<List<String>> areas = new ArrayList<>();
         for (ProvinceBean.CityBean city : province.getCity()) {
            citys.add(city.getKindName());
            List<String> areasName = new ArrayList<>();
            for (ProvinceBean.CityBean.AreaBean area : city.getArea()) {
               areasName.add(area.getKindName());
            }
            areas.add(areasName);
         }
         cityList.add(citys);
         areaList.add(areas);
      }
      initOptionsPickerView();
   }
}
