/*
 * Holds the package's custom C2D_MESSAGE permission name as a string constant.
 */
package com.welvevel.android_make_fortunecookie;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.welvevel.android_make_fortunecookie.permission.C2D_MESSAGE" ;
    }
}
