/*
 * Wraps a single share id string on top of BaseModel, with no other data.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

public class ShareModel extends BaseModel {
    private String uid;                 //分享id，空=还没有购买

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
