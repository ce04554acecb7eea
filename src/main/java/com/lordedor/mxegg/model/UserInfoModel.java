/*
 * Holds one user's profile in a single DataBean. It has id, name, image, mobile, registration
 * time, the parent's name and mobile, and the is_open flag. It shares the mobile and is_open pair
 * with SubordinateModel.DataBean and adds the registration time and the parent's two fields. Every
 * value is stored as set, with no parsing.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

public class UserInfoModel extends BaseModel {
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
        private String img;
        private String mobile;
        /**
         * A plain String. Its date format is not parsed or checked here, so reading it as a date
         * needs its own parsing.
         */
        private String created_at;          //注册时间
        /**
         * The parent's name and mobile are separate fields. Either may be null on its own, since
         * nothing here sets them together.
         */
        private String parent_name;         //上级
        private String parent_mobile;
        /**
         * The mobile is stored whatever this flag holds. Only the value 1 marks it as public.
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

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getParent_name() {
            return parent_name;
        }

        public void setParent_name(String parent_name) {
            this.parent_name = parent_name;
        }

        public String getParent_mobile() {
            return parent_mobile;
        }

        public void setParent_mobile(String parent_mobile) {
            this.parent_mobile = parent_mobile;
        }

        public int getIs_open() {
            return is_open;
        }

        public void setIs_open(int is_open) {
            this.is_open = is_open;
        }
    }
}
