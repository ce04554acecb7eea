/*
 * Wraps an order's details as a list with one row per product. Each row repeats the order-level
 * fields (id, number, status, payment, prices, tracking, note, receiver, address, time and comment
 * flag) next to that product's own id, image, name, quantity, price, set and type. To show an
 * order, read the shared fields from any row and the products from every row. An empty or null
 * list leaves nothing to read, so check the size first.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

import java.util.List;

public class OrderDetailModel extends BaseModel {
    private List<DataBean> data;        //每个产品一条

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Every row of one order carries the same id, so rows can be grouped by it.
         */
        private int id;                     //订单id
        private String order_num;           //订单编号
        /**
         * Only 0 is named in the notes. An unset int also reads 0, so a missing status looks like
         * an unpaid order.
         */
        private int order_status;           //0=待付款
        private String pay_type;            //支付方式
        /**
         * Both totals are strings, so parse them before any arithmetic, e.g. "20.00" and "5.00"
         * give 25.0 when added.
         */
        private String order_price;         //订单总价
        private String express_price;       //运费
        /**
         * Null when the reply leaves it out, so check it before querying tracking with it.
         */
        private String express_num;         //快递单号
        /**
         * Free text; it stays null when absent.
         */
        private String des;                 //备注
        private String link_name;           //收货人
        private String link_tel;
        /**
         * The address parts mirror AddressBean's province, city, area and address, with link_name
         * and link_tel in place of name and tel.
         */
        private String province;
        private String city;
        private String area;
        private String address;
        /**
         * Unparsed server text.
         */
        private String created_at;
        /**
         * Like order_status, an unset value reads 0, so missing data looks the same as not yet
         * commented.
         */
        private int is_comment;             //0=未评论
        /**
         * From here on the fields describe this row's product. They match GoodBean's names and
         * types, so a row can fill a GoodBean field by field.
         */
        private int good_id;                //产品id
        private String goods_img;
        private String goods_name;
        private String goods_num;
        private String goods_price;
        private String is_meal;
        private String goods_type;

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

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getOrder_price() {
            return order_price;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public String getExpress_price() {
            return express_price;
        }

        public void setExpress_price(String express_price) {
            this.express_price = express_price;
        }

        public String getExpress_num() {
            return express_num;
        }

        public void setExpress_num(String express_num) {
            this.express_num = express_num;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getLink_name() {
            return link_name;
        }

        public void setLink_name(String link_name) {
            this.link_name = link_name;
        }

        public String getLink_tel() {
            return link_tel;
        }

        public void setLink_tel(String link_tel) {
            this.link_tel = link_tel;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getIs_comment() {
            return is_comment;
        }

        public void setIs_comment(int is_comment) {
            this.is_comment = is_comment;
        }

        public int getGood_id() {
            return good_id;
        }

        public void setGood_id(int good_id) {
            this.good_id = good_id;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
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
    }
}
