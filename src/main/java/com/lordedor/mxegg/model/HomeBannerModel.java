/*
 * Wraps a list of banners, each with an image string and a target string.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

import java.util.List;

public class HomeBannerModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String img;                 //图片
        /**
         * One string holds either a link or a product id, so callers must tell the two apart by
         * its content after checking for the values that mean no jump.
         */
        private String url;                 //链接或产品id，空或0不跳转

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
