/*
 * Combines the product fields of an order with two comment fields that are set on the device.
 * Serializable lets the whole object travel as one value, including its image list, which works
 * because ArrayList and String are both serializable.
 */
package com.lordedor.mxegg.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单中的产品bean
 */
public class GoodBean implements Serializable {
    /**
     * An int, while CreateOrderProductModel keeps product ids as Strings.
     */
    private int good_id;                //产品id
    private String goods_img;
    private String goods_name;
    /**
     * Quantity and unit price are both strings, so a line total needs parsing first, e.g. "2" and
     * "9.90" give 19.8.
     */
    private String goods_num;           //购买数量
    private String goods_price;         //单价
    private String is_meal;             //套餐类型
    private String goods_type;          //产品类型
    /**
     * Null until something sets it, since it has no initial value.
     */
    private String commentContent;      //评价内容（本地）
    /**
     * Starts empty, so images can be added through getCommentImageUrl().add(...) right away.
     * Calling setCommentImageUrl(null) would undo that and bring back null.
     */
    private List<String> commentImageUrl = new ArrayList<>(); //评价图片（本地）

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

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public List<String> getCommentImageUrl() {
        return commentImageUrl;
    }

    public void setCommentImageUrl(List<String> commentImageUrl) {
        this.commentImageUrl = commentImageUrl;
    }
}
