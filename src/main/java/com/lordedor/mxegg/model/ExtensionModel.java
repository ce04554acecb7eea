/*
 * Response model whose data holds one DataBean of money figures and payment-method flags. Amounts
 * are kept as Strings and flags as ints, and this class does no conversion or checks, so readers
 * parse amounts and test flags themselves.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

public class ExtensionModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean can be built without an ExtensionModel instance; each field is
     * read and written only through its own getter and setter.
     */
    public static class DataBean {
        private String yzSum_money;//运营中心总金额
        /**
         * yz_money, is_tixian_price and money are Strings like yzSum_money, so any arithmetic on
         * them needs parsing first.
         */
        private String yz_money;
        private String is_tixian_price;
        private String money;
        private String yongjin;         //已清算佣金
        /**
         * Left unset, each of these four int flags is 0, which by their comments reads as not
         * supported.
         */
        private int alipay;             //1支持，0不支持
        private int wechat;             //1支持，0不支持
        private int card;               //1支持，0不支持
        private int cark;               //1支持，0不支持

        public String getYzSum_money() {
            return yzSum_money;
        }

        public void setYzSum_money(String yzSum_money) {
            this.yzSum_money = yzSum_money;
        }

        public String getYz_money() {
            return yz_money;
        }

        public void setYz_money(String yz_money) {
            this.yz_money = yz_money;
        }

        public String getIs_tixian_price() {
            return is_tixian_price;
        }

        public void setIs_tixian_price(String is_tixian_price) {
            this.is_tixian_price = is_tixian_price;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getYongjin() {
            return yongjin;
        }

        public void setYongjin(String yongjin) {
            this.yongjin = yongjin;
        }

        public int getAlipay() {
            return alipay;
        }

        public void setAlipay(int alipay) {
            this.alipay = alipay;
        }

        public int getWechat() {
            return wechat;
        }

        public void setWechat(int wechat) {
            this.wechat = wechat;
        }

        public int getCard() {
            return card;
        }

        public void setCard(int card) {
            this.card = card;
        }

        public int getCark() {
            return cark;
        }

        public void setCark(int cark) {
            this.cark = cark;
        }
    }
}
