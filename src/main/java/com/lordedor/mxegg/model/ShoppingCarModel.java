/*
 * Wraps the cart's ProductBean list on top of BaseModel. The list stays null until setData is
 * called.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

import java.util.List;

public class ShoppingCarModel extends BaseModel {
    private List<ProductBean> data;     //购物车产品

    public List<ProductBean> getData() {
        return data;
    }

    public void setData(List<ProductBean> data) {
        this.data = data;
    }
}
