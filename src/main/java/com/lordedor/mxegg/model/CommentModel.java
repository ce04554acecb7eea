/*
 * Wraps a list of top-level comments, one DataBean each. Each holds an id, the author, text and
 * time, the praise count and state, the reply count and the images.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class CommentModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Matches CommentDetailsModel.CommentBean field for field, plus the comment id, so code
     * copying one into the other must leave the id out.
     */
    public static class DataBean {
        private int id;                     //评论id
        private int user_id;
        private String user_name;
        private String user_img;
        private String content;
        private String created_at;
        /**
         * An int, so a missing count reads 0. The same is true of comment_count.
         */
        private int praise_count;           //点赞数
        /**
         * Kept as a String, so compare by text, e.g. "0".equals(getIs_praise()), which also
         * handles null. Using == would compare references and can fail even when the text matches.
         */
        private String is_praise;           //0=未点赞
        private int comment_count;          //回复数
        /**
         * Defaults to an empty list, so a fresh object's getImgArr returns an empty list, not
         * null. A null from parsing or from setImgArr(null) can still replace it.
         */
        private List<String> imgArr = new ArrayList<>(); //评价图片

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

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_img() {
            return user_img;
        }

        public void setUser_img(String user_img) {
            this.user_img = user_img;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getPraise_count() {
            return praise_count;
        }

        public void setPraise_count(int praise_count) {
            this.praise_count = praise_count;
        }

        public String getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(String is_praise) {
            this.is_praise = is_praise;
        }

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public List<String> getImgArr() {
            return imgArr;
        }

        public void setImgArr(List<String> imgArr) {
            this.imgArr = imgArr;
        }
    }
}
