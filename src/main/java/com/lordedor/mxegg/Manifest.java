/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.lordedor.mxegg;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lordedor.mxegg.permission.JPUSH_MESSAGE";
    }
}
