/*
 * Describes one product for its detail view in a single DataBean. It holds three price strings, a
 * flag that chooses the member price, a package type, the goods types a buyer can pick, a comment
 * count, an optional video address and two separate image lists. No setter checks its input. The
 * flag re and the url field carry the meanings in their comments, and no code enforces them.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsModel extends BaseModel {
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
        private int id;
        private String name;
        /**
         * All three prices are Strings, so comparing them, for example price against re_price,
         * needs parsing first.
         */
        private String price;               //价格
        private String re_price;            //VIP会员价格
        private String show_price;          //原价
        /**
         * Only 1 turns the member price on. Any other value, including the default 0 when the
         * field is never set, leaves it off.
         */
        private int re;                     //1=显示会员价
        private String is_yes;
        private String is_meal;             //套餐类型
        /**
         * Declared as ArrayList rather than List, so the setter accepts only an ArrayList.
         * Changing this type changes both accessor signatures for every caller.
         */
        private ArrayList<String> goods_type; //可选产品类型
        private int comment_count;          //评论数
        /**
         * Null, the empty string and "0" all mean there is no video. A check for a video has to
         * treat all three alike, not just null.
         */
        private String url;                 //视频地址，空或0没有
        /**
         * The detail images and the carousel images are independent lists. Either one may be null
         * or empty while the other is filled.
         */
        private List<String> imgArr;        //详情图片
        private List<String> imgNoun;       //轮播图片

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

        public String getShow_price() {
            return show_price;
        }

        public void setShow_price(String show_price) {
            this.show_price = show_price;
        }

        public int getRe() {
            return re;
        }

        public void setRe(int re) {
            this.re = re;
        }

        public String getIs_yes() {
            return is_yes;
        }

        public void setIs_yes(String is_yes) {
            this.is_yes = is_yes;
        }

        public String getIs_meal() {
            return is_meal;
        }

        public void setIs_meal(String is_meal) {
            this.is_meal = is_meal;
        }

        public ArrayList<String> getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(ArrayList<String> goods_type) {
            this.goods_type = goods_type;
        }

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<String> getImgArr() {
            return imgArr;
        }

        public void setImgArr(List<String> imgArr) {
            this.imgArr = imgArr;
        }

        public List<String> getImgNoun() {
            return imgNoun;
        }

        public void setImgNoun(List<String> imgNoun) {
            this.imgNoun = imgNoun;
        }
    }
}
