/*
 * Wraps a reply whose data field is a list of AddressBean entries, added on top of BaseModel.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

import java.util.List;

public class AddressModel extends BaseModel {
    private List<AddressBean> data;

    public List<AddressBean> getData() {
        return data;
    }

    public void setData(List<AddressBean> data) {
        this.data = data;
    }
}
