/*
 * Serializable product record with name, prices, images, ids, cart count, stock and a selection
 * flag, each read and written through its own accessor pair. Every field is a String, int or
 * boolean, so Java serialization can write a whole instance. Prices are kept as text, and no
 * method here computes with them or checks stock against the cart count.
 */
package com.lordedor.mxegg.model;

import java.io.Serializable;

/**
 * 产品类bean
 */
public class ProductBean implements Serializable {

    private String name;
    /**
     * Both price and re_price are Strings, so totals need parsing first.
     */
    private String price;           //价格
    private String re_price;        //VIP会员价格
    private String img;
    private int id;
    private int user_id;
    private int tm_id;
    /**
     * An int that defaults to 0 when not set; nothing here limits it to stockNum.
     */
    private int num;                //购物车产品数量
    /**
     * A String rather than an int so that null can stand for an ordinary product; compare it as
     * text, e.g. "3".
     */
    private String is_meal;         //套餐类型（null=普通产品，3=DIY套餐）
    private int re;
    private String tm_desc;         //简介
    private String goods_type;      //产品类型
    private int comment_num;        //评价数量
    private String long_img;
    private int stockNum;           //剩余库存
    /**
     * Starts true, so a product built without setting it counts as selected; the accessors are
     * isSelect and setSelect.
     */
    private boolean isSelect = true;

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

    public String getTm_desc() {
        return tm_desc;
    }

    public void setTm_desc(String tm_desc) {
        this.tm_desc = tm_desc;
    }

    public String getLong_img() {
        return long_img;
    }

    public void setLong_img(String long_img) {
        this.long_img = long_img;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Writes the field directly; no other field changes with the selection.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getTm_id() {
        return tm_id;
    }

    public void setTm_id(int tm_id) {
        this.tm_id = tm_id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getRe() {
        return re;
    }

    public void setRe(int re) {
        this.re = re;
    }
}
