/*
 * Holds the string name of the app's custom JPUSH_MESSAGE permission.
 */
package com.talveno.mall;

public final class Manifest {
    public static final class permission {

        public static final String JPUSH_MESSAGE = "com.talveno.mall.permission.JPUSH_MESSAGE";
    }
}
