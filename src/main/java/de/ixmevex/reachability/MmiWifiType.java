/*
 * Runtime-retained annotation that declares no elements, only three string constants, each equal
 * to its own name.
 */
package de.ixmevex.reachability;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MmiWifiType {
    String NO_MMI_WIFI = "NO_MMI_WIFI";
    String MMI_WIFI = "MMI_WIFI";
    String POSSIBLE_3GPLUS_WIFI = "POSSIBLE_3GPLUS_WIFI";
}
