/*
 * Response model wrapping a single AddressBean in data, which is null until setData is called.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

public class DefaultAddressModel extends BaseModel {
    private AddressBean data;

    public AddressBean getData() {
        return data;
    }

    public void setData(AddressBean data) {
        this.data = data;
    }
}
