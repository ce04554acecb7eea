/*
 * Wraps a reply whose agreement text sits two levels down, under data and then des. getData
 * returns null when data was never set, so check it before reading des.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

import java.util.List;

public class AgreementModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<String> des;           //协议内容，一段一条

        public List<String> getDes() {
            return des;
        }

        public void setDes(List<String> des) {
            this.des = des;
        }
    }
}
