/*
 * One tracking step: a time string and its text, with no parsing done here.
 */
package com.lordedor.mxegg.model;

/**
 * 物流轨迹
 */
public class LogisticsData {
    /**
     * Parse it with a SimpleDateFormat using this same pattern if steps must be ordered by time.
     */
    private String time;                //yyyy-MM-dd HH:mm:ss
    private String context;             //物流信息

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
