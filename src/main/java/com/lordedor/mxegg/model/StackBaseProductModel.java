/*
 * Product-list response: the field data holds the list, exposed as getGoodsList and setGoodsList
 * and stored as given.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

import java.util.List;

/**
 * 产品列表数据实体
 */
public class StackBaseProductModel extends BaseModel {
    private List<ProductBean> data;

    public List<ProductBean> getGoodsList() {
        return data;
    }

    public void setGoodsList(List<ProductBean> goodsList) {
        this.data = goodsList;
    }

}
