/*
 * Holds a list of withdrawal records. Each one has an amount, a method, a creation time, a text
 * status and an order number, all Strings. The status key is mapped onto the field statusX through
 * Gson's @SerializedName.
 */
package com.lordedor.mxegg.model;

import com.google.gson.annotations.SerializedName;
import com.module.base.net.BaseModel;

import java.util.List;

public class WithdrawModel extends BaseModel {
    /**
     * Null until setData is called.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The amount is a String, so it must be parsed before it is summed or compared.
         */
        private String tixian_price;        //提现金额
        private String tixian_type;         //提现方式
        private String created_at;
        /**
         * Gson reads the JSON key named here into statusX. Changing this string breaks the mapping
         * and leaves statusX null. Renaming the Java field alone keeps it working.
         */
        @SerializedName("status")
        private String statusX;             //审核中/提现成功/提现失败
        /**
         * Stored as given. Nothing here links it to OrderListModel's field of the same name.
         */
        private String order_num;

        public String getTixian_price() {
            return tixian_price;
        }

        public void setTixian_price(String tixian_price) {
            this.tixian_price = tixian_price;
        }

        public String getTixian_type() {
            return tixian_type;
        }

        public void setTixian_type(String tixian_type) {
            this.tixian_type = tixian_type;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getStatusX() {
            return statusX;
        }

        public void setStatusX(String statusX) {
            this.statusX = statusX;
        }

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }
    }
}
