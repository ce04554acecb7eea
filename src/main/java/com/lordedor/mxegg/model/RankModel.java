/*
 * Carries a ranking list. Each DataBean pairs a member's name and image with a commission order
 * count, a head count and a reward amount. The list keeps the order it was given, because nothing
 * here sorts or ranks it.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

import java.util.List;

public class RankModel extends BaseModel {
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
        private String name;
        private String img;
        private int order_count;            //提成订单数
        /**
         * Both counts are ints that default to 0 when not set, so a missing value looks the same
         * as a real zero.
         */
        private int count;                  //人数
        /**
         * The reward is a String, so it must be parsed before it is summed or compared.
         */
        private String all_money;           //奖励金额

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getOrder_count() {
            return order_count;
        }

        public void setOrder_count(int order_count) {
            this.order_count = order_count;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getAll_money() {
            return all_money;
        }

        public void setAll_money(String all_money) {
            this.all_money = all_money;
        }
    }
}
