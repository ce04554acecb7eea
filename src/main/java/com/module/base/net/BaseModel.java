package com.module.base.net;

/**
 * Envelope of every backend response: {"status":1,"msg":"…", …payload}. Subclasses add the
 * payload fields and must not declare status or msg again.
 */
public class BaseModel {
    /**
     * 1 is success. Stays 1 when the response carries no status (WeChat's sign-in server).
     */
    private int status = 1;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return status == 1;
    }
}
