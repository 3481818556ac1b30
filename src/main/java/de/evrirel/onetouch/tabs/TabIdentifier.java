/*
 * Runtime-retained annotation with no elements; its three string constants serve as tab
 * identifiers.
 */
package de.evrirel.onetouch.tabs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TabIdentifier {
    String VEHICLE_OVERVIEW = "VEHICLE_OVERVIEW";
    String NAVIGATION = "NAVIGATION";
    String PROFILE_AND_SETTINGS = "PROFILE_AND_SETTINGS";
}
