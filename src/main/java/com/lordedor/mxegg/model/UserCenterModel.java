/*
 * Holds the figures for a user centre in one DataBean. These are the member number, name, image,
 * total spend, two order counts, a rank position and total promotion income. Money values are
 * Strings and counts are ints. Nothing is summed, derived or checked here, so each figure is
 * exactly as it was set.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

public class UserCenterModel extends BaseModel {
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
         * Like every int field here it defaults to 0 when never set, so 0 cannot be told apart
         * from a missing value.
         */
        private int id;                     //会员号
        private String name;
        private String img;
        /**
         * Both money fields are Strings and must be parsed before arithmetic.
         */
        private String pay_money;           //累计消费
        /**
         * Two independent counts: the user's own paid orders and the orders that earned
         * commission. Neither one is derived from the other.
         */
        private int myOrderCount;           //已支付订单数
        private int branchOrderCount;       //佣金订单数
        /**
         * Defaults to 0 when not set. This class does not fix whether ranks start at 0 or 1.
         */
        private int position;               //排名
        private String yzSum_money;         //推广总收益

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public int getMyOrderCount() {
            return myOrderCount;
        }

        public void setMyOrderCount(int myOrderCount) {
            this.myOrderCount = myOrderCount;
        }

        public int getBranchOrderCount() {
            return branchOrderCount;
        }

        public void setBranchOrderCount(int branchOrderCount) {
            this.branchOrderCount = branchOrderCount;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getYzSum_money() {
            return yzSum_money;
        }

        public void setYzSum_money(String yzSum_money) {
            this.yzSum_money = yzSum_money;
        }
    }
}
