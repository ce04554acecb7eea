/*
 * Holds a tracking reply whose result is typed only as Object. ResultBean describes the shape it
 * must be turned into, and the tracking steps sit in ResultBean.list as LogisticsData entries.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

import java.util.List;

public class LogisticsModel extends BaseModel {
    /**
     * Typed as Object, so it must be converted before use. A direct cast to ResultBean throws
     * ClassCastException unless a ResultBean was stored.
     */
    private Object result;              //按ResultBean解析

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public static class ResultBean {
        private String number;              //快递单号
        private String expName;             //快递公司
        private String expPhone;            //快递电话
        /**
         * Both this and deliverystatus mark signing: "1" here and "3" in deliverystatus. Both are
         * strings, so compare them as text.
         */
        private String issign;              //1=已签收
        private String deliverystatus;      //1在途中 2派件中 3已签收 4派送失败
        /**
         * Null when absent, so check it before iterating.
         */
        private List<LogisticsData> list;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getExpName() {
            return expName;
        }

        public void setExpName(String expName) {
            this.expName = expName;
        }

        public String getExpPhone() {
            return expPhone;
        }

        public void setExpPhone(String expPhone) {
            this.expPhone = expPhone;
        }

        public String getIssign() {
            return issign;
        }

        public void setIssign(String issign) {
            this.issign = issign;
        }

        public String getDeliverystatus() {
            return deliverystatus;
        }

        public void setDeliverystatus(String deliverystatus) {
            this.deliverystatus = deliverystatus;
        }

        public List<LogisticsData> getList() {
            return list;
        }

        public void setList(List<LogisticsData> list) {
            this.list = list;
        }
    }
}
