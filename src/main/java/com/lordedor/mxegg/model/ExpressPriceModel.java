/*
 * Carries the freight price as a double read directly off the reply, not nested in data.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

public class ExpressPriceModel extends BaseModel {
    private double price;               //运费，<=0包邮

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
