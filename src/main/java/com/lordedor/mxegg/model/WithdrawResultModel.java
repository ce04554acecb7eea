/*
 * Holds a withdrawal result: a fee percentage and the amount actually paid out, both as Strings.
 * The payout is not computed from the fee here. Both values are stored exactly as set.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

public class WithdrawResultModel extends BaseModel {
    /**
     * Null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A String, so it must be parsed before it is used in any calculation.
         */
        private String yongjin;             //手续费百分比
        private String price;               //实际到账金额

        public String getYongjin() {
            return yongjin;
        }

        public void setYongjin(String yongjin) {
            this.yongjin = yongjin;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
