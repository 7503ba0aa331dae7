/*
 * Holds one permission name string as a constant.
 */
package com.dalrizo.art.activity;

public final class Manifest {
    public static final class permission {
        public static final String activity="getui.permission.GetuiService.com.yiku.art.activity";
    }
}
