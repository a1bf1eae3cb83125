/*
 * Exposes the package's custom C2D_MESSAGE permission string as a compile-time constant.
 */
package com.zalbezo.skzm;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zalbezo.skzm.permission.C2D_MESSAGE";
    }
}
