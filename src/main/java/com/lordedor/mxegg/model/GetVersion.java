package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

public class GetVersion extends BaseModel {
    private String androidurl;
    private String androidversion;

    public String getAndroidurl() {
        return androidurl;
    }

    public void setAndroidurl(String androidurl) {
        this.androidurl = androidurl;
    }

    public float getVersion() {
        float version;
        try {
            // Dots are removed before parsing, so "1.2.3" becomes 123.0 and "2.0" becomes 20.0.
            version = Float.valueOf(androidversion.replace(".", ""));
        } catch (Exception E) {
            // Null or unparsable version text yields 0.
            return 0;
        }
        return version;
    }

    public void setVersion(String version) {
        this.androidversion = version;
    }
}
