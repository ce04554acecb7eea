/*
 * Wraps a reply with one nested data object that holds two image strings, a name and a count of
 * paid orders.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

public class CodeInfoModel extends BaseModel {
    private DataBean data;              //没有支付订单时为null

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Read this only after checking getData for null. Any field inside can still be missing, which
     * leaves the strings null and the count 0.
     */
    public static class DataBean {
        private String code_img;            //二维码图片
        private String img;                 //头像
        /**
         * An unset count also reads 0, so a 0 alone does not show whether the server sent the
         * field.
         */
        private int myOrderCount;           //已支付订单数
        private String name;

        public String getCode_img() {
            return code_img;
        }

        public void setCode_img(String code_img) {
            this.code_img = code_img;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getMyOrderCount() {
            return myOrderCount;
        }

        public void setMyOrderCount(int myOrderCount) {
            this.myOrderCount = myOrderCount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
