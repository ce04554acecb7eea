/*
 * Response model carrying only the cart item count, which stays 0 if never set.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

public class AddShoppingCarModel extends BaseModel {
    int num;        //购物车商品数量

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
