/*
 * Wraps a list of orders that earn commission. Each order carries its goods as GoodBean entries,
 * the downline level, three reward amounts labelled first, second and third level, the receiver,
 * the order number and the tracking number.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

import java.util.List;

public class CommissionOrderModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Reuses GoodBean, so these rows also carry its two local comment fields, even though
         * nothing here fills them.
         */
        private List<GoodBean> goods;
        /**
         * The notes give 1, 2 or 3. An unset level reads 0, which is outside that range, so handle
         * it when choosing which price field to show.
         */
        private int level;                  //下级层级1/2/3
        /**
         * The reward amounts are strings as received. Parse them before any arithmetic:
         * Double.parseDouble throws NullPointerException on null and NumberFormatException on
         * non-numeric text.
         */
        private String price1;              //一级奖励
        private String price2;              //二级奖励
        private String price3;              //三级奖励
        private String link_name;           //收货人
        private String order_num;           //订单编号
        /**
         * Null when the reply leaves it out, so check it before showing or copying it.
         */
        private String express_num;         //快递单号

        public List<GoodBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodBean> goods) {
            this.goods = goods;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getPrice1() {
            return price1;
        }

        public void setPrice1(String price1) {
            this.price1 = price1;
        }

        public String getPrice2() {
            return price2;
        }

        public void setPrice2(String price2) {
            this.price2 = price2;
        }

        public String getPrice3() {
            return price3;
        }

        public void setPrice3(String price3) {
            this.price3 = price3;
        }

        public String getLink_name() {
            return link_name;
        }

        public void setLink_name(String link_name) {
            this.link_name = link_name;
        }

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getExpress_num() {
            return express_num;
        }

        public void setExpress_num(String express_num) {
            this.express_num = express_num;
        }
    }
}
