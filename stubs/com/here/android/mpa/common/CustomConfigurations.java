// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.common;

import java.util.Hashtable;

/** Custom map configuration files; the stand-in engine keeps them but renders nothing. */
public final class CustomConfigurations {
    private static Hashtable<Config, String> configurations = new Hashtable<>();

    public enum Config {
        MAP, MAP_RESOURCE, TRAFFIC
    }

    private CustomConfigurations() {
    }

    public static boolean set(Hashtable<Config, String> customConfigurations) {
        configurations = new Hashtable<>(customConfigurations);
        return true;
    }
}
