package com.zalranex.android_make_caketwokf;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Value is the package name plus the C2D_MESSAGE suffix, so it follows any package rename.
         */
        public static final String C2D_MESSAGE="com.zalranex.android_make_caketwokf.permission.C2D_MESSAGE";
    }
}
