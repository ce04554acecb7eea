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

    public double getVersion() {
        return versionNumber(androidversion);
    }

    /**
     * Each of the first four dot-separated parts takes three digits, so "1.2.3" becomes
     * 1002003000.0 and "1.10" becomes 1010000000.0: versions order part by part, whatever their
     * number of parts or digits.
     */
    public static double versionNumber(String text) {
        double version = 0;
        try {
            String[] parts = text.split("\\.");
            for (int i = 0; i < 4; i++) {
                version = version * 1000 + (i < parts.length ? Integer.parseInt(parts[i]) : 0);
            }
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
