package com.module.base;

import java.io.Serializable;

/**
 * What one screen hands to the next, under the Intent extra or fragment argument "argument".
 */
public class BaseArgument implements Serializable {
    public int argInt;
    public String argStr;
    public String argStr1;
    public Serializable obj;

    public BaseArgument() {
    }

    public BaseArgument(int argInt) {
        this.argInt = argInt;
    }

    public BaseArgument(String argStr) {
        this.argStr = argStr;
    }
}
