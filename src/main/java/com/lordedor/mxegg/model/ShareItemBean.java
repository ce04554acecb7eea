/*
 * Pairs an icon resource id with a channel label for one share option. It is filled through its
 * constructor, and the setters can change either value later.
 */
package com.lordedor.mxegg.model;

/**
 * 分享渠道
 */
public class ShareItemBean {
    private int imgId;                  //图标资源id
    private String name;                //分享渠道名称

    public ShareItemBean(int imgId, String name) {
        this.imgId = imgId;
        this.name = name;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
