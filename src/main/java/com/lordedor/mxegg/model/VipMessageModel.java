/*
 * Holds a list of member messages. Each one has a title, content text, an optional list of detail
 * lines and a creation time string.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

import java.util.List;

public class VipMessageModel extends BaseModel {
    /**
     * Null until setData is called.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String content;
        /**
         * Null and an empty list are different states. Check for null before walking it, because
         * the field comment allows null.
         */
        private List<String> des_arr;       //消息详情，可为null
        /**
         * Kept as the received String, with no date parsing.
         */
        private String created_at;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getDes_arr() {
            return des_arr;
        }

        public void setDes_arr(List<String> des_arr) {
            this.des_arr = des_arr;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
