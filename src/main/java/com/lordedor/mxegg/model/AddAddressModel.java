/*
 * Response model holding one AddressBean in data, alongside whatever BaseModel carries.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

public class AddAddressModel extends BaseModel {
    AddressBean data;

    public AddressBean getData() {
        return data;
    }

    public void setData(AddressBean data) {
        this.data = data;
    }
}
