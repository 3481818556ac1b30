/*
 * Holds permission-name strings, each split across two literals that concatenate into one constant
 * value.
 */
package de.evrirel.onetouch;

/**
 * Permission names used by the app.
 */
public final class Manifest {
    /**
     * Lower-case name mirrors the platform's Manifest.permission nesting.
     */
    public static final class permission {

        public static final String INTERACT_ACROSS_USERS_FULL = "android.permission" +
                ".INTERACT_ACROSS_USERS_FULL";

        public static final String remote = "baidu.push.permission.WRITE_PUSHINFOPROVIDER" +
                ".cn.audi.connect.remote";

        public static final String MIB_PRESENCE = "cn.audi.connect.remote.reachability" +
                ".permission.MIB_PRESENCE";
    }
}
