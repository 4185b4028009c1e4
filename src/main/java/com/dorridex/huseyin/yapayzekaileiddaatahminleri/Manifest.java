/*
 * Holds the C2D_MESSAGE push messaging permission name as a constant.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.example.predictions.permission.C2D_MESSAGE";
    }
}
