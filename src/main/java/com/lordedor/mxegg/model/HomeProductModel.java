/*
 * Wraps a list of ProductBean entries in a field named data, read and written through getGoodsList
 * and setGoodsList.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

import java.util.List;

/**
 * 首页产品列表
 */
public class HomeProductModel extends BaseModel {
    private List<ProductBean> data;

    public List<ProductBean> getGoodsList() {
        return data;
    }

    public void setGoodsList(List<ProductBean> goodsList) {
        this.data = goodsList;
    }
}
