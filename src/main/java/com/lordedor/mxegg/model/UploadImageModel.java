/*
 * Upload response; the image url sits beside status and msg, not under data.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

public class UploadImageModel extends BaseModel {
    private String url;                 //图片地址

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
