/*
 * Wraps a stock check for the products of an order. data holds one entry per product with its own
 * status and message, plus a nested data object with the product's name, image, prices, stock, set
 * and type, and the quantity bought. Each entry's status and msg belong to that product alone, so
 * one product can be flagged while the others are fine.
 */
package com.lordedor.mxegg.model;

import com.google.gson.annotations.SerializedName;
import com.module.base.net.BaseModel;

import java.util.List;

public class CreateOrderProductModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Gson reads the JSON key status into statusX. The field can be renamed freely, but the
         * annotation's value must stay status.
         */
        @SerializedName("status")
        private int statusX;                //1=正常，2=库存不足
        /**
         * Same mapping as statusX: Gson puts the JSON key msg into msgX.
         */
        @SerializedName("msg")
        private String msgX;
        /**
         * A String here, while GoodBean keeps good_id as an int, so convert one side before
         * comparing ids from the two.
         */
        private String id;                  //产品id
        private String name;                //产品名称
        private DataBeanX data;

        public int getStatusX() {
            return statusX;
        }

        public void setStatusX(int statusX) {
            this.statusX = statusX;
        }

        public String getMsgX() {
            return msgX;
        }

        public void setMsgX(String msgX) {
            this.msgX = msgX;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public DataBeanX getData() {
            return data;
        }

        public void setData(DataBeanX data) {
            this.data = data;
        }

        /**
         * Holds the product details. Its name can differ from the entry's own name field, because
         * the two are read from different JSON keys.
         */
        public static class DataBeanX {
            private String name;
            private String img;
            private int re;
            private String price;               //价格
            /**
             * Prices are strings. Parse them before comparing, e.g. Double.parseDouble("9.90")
             * gives 9.9.
             */
            private String re_price;            //VIP会员价格
            /**
             * An int, while buy_num is a String, so buy_num must be parsed before the two are
             * compared. For example, num 3 against buy_num "5" leaves a shortfall of 2.
             */
            private int num;                    //剩余库存
            private String is_meal;             //套餐类型
            private String goods_type;          //产品类型
            /**
             * Integer.parseInt throws NumberFormatException on null or non-digit text, so guard it
             * before parsing.
             */
            private String buy_num;             //购买数量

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

            public int getRe() {
                return re;
            }

            public void setRe(int re) {
                this.re = re;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getRe_price() {
                return re_price;
            }

            public void setRe_price(String re_price) {
                this.re_price = re_price;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getIs_meal() {
                return is_meal;
            }

            public void setIs_meal(String is_meal) {
                this.is_meal = is_meal;
            }

            public String getGoods_type() {
                return goods_type;
            }

            public void setGoods_type(String goods_type) {
                this.goods_type = goods_type;
            }

            public String getBuy_num() {
                return buy_num;
            }

            public void setBuy_num(String buy_num) {
                this.buy_num = buy_num;
            }
        }
    }
}
