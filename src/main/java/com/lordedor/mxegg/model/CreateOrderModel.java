/*
 * Carries the new order's id as a String, read directly off the reply rather than from a data
 * object.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

public class CreateOrderModel extends BaseModel {
    private String order_id;            //订单id

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
