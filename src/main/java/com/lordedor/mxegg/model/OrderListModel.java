/*
 * Holds a list of order summaries: one DataBean per order, each carrying its own list of GoodBean
 * items. Nothing here checks or derives a value. Each list and String field stays null until it is
 * set, and each int field stays 0.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

import java.io.Serializable;
import java.util.List;

public class OrderListModel extends BaseModel {
    /**
     * Null until setData is called, so code that walks the orders has to allow for a missing list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable, so a whole order can be put into an Intent or Bundle. The goods list inside
     * serializes only if its list type and its GoodBean elements are serializable too.
     */
    public static class DataBean implements Serializable {
        private int id;                     //订单id
        private String order_num;           //订单编号
        private String created_at;          //下单时间
        /**
         * The total is kept as the String it arrived as, so it must be parsed before any
         * arithmetic or comparison.
         */
        private String order_price;         //订单总价
        /**
         * The listed codes skip 4. The setter stores any int unchanged, so a switch on this field
         * meets every value the data holds, including ones not in the list.
         */
        private int order_status;           //0待付款 1待发货 2待收货 3已完成 5交易关闭
        private int is_comment;             //0=未评论
        private String pay_type;            //支付方式
        private String express_num;         //快递单号
        /**
         * May be null or empty. An order's line items come only from here, as nothing else in this
         * class lists them.
         */
        private List<GoodBean> goods;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getOrder_price() {
            return order_price;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public int getIs_comment() {
            return is_comment;
        }

        public void setIs_comment(int is_comment) {
            this.is_comment = is_comment;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getExpress_num() {
            return express_num;
        }

        public void setExpress_num(String express_num) {
            this.express_num = express_num;
        }

        public List<GoodBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodBean> goods) {
            this.goods = goods;
        }
    }
}
