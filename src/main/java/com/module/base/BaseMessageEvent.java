/*
 * Event object holding a string tag and an optional BaseArgument message, filled through one of
 * three constructors or the setters; either field may stay null.
 */
package com.module.base;

public class BaseMessageEvent {
    String tag;
    BaseArgument message;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public BaseArgument getMessage() {
        return message;
    }

    public void setMessage(BaseArgument message) {
        this.message = message;
    }

    public BaseMessageEvent() {
    }

    public BaseMessageEvent(String tag) {
        this.tag = tag;
    }

    public BaseMessageEvent(String tag, BaseArgument message) {
        this.tag = tag;
        this.message = message;
    }
}
