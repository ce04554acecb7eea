/*
 * Lists a member's direct subordinates together with two totals. count holds all direct members
 * and u_count holds those who have bought. Both totals are their own fields and are not computed
 * from data, so data.size() need not equal count. Each DataBean holds one member's id, name,
 * image, mobile and the is_open flag.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

import java.util.List;

public class SubordinateModel extends BaseModel {
    private int count;                  //直属会员总数
    /**
     * Counts a subset of count, so by meaning it cannot be larger. No setter checks this.
     */
    private int u_count;                //已购买的直属会员数
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getU_count() {
        return u_count;
    }

    public void setU_count(int u_count) {
        this.u_count = u_count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String img;
        /**
         * Holds the number whatever is_open says. Nothing in this class hides or masks it.
         */
        private String mobile;
        /**
         * Only 1 means the number is public. The default 0 applies when the field is never set.
         */
        private int is_open;                //1=公开手机号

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getIs_open() {
            return is_open;
        }

        public void setIs_open(int is_open) {
            this.is_open = is_open;
        }
    }
}
