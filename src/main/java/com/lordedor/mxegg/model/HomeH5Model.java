/*
 * Response carrying the H5 page address under a data object, beside BaseModel's status and msg;
 * callers read it through getData().getUrl().
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

public class HomeH5Model extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String url;                 //H5页面地址

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
