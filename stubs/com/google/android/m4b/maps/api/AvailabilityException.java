// Stand-in for the maps SDK client API of com.google.android.m4b (not served): only the members its connection classes call.
package com.google.android.m4b.maps.api;

import com.google.android.m4b.maps.common.ConnectionResult;
import com.google.android.m4b.maps.connection.ApiKey;

import java.util.Map;

/** Some of the requested APIs are not available; holds the result for each. */
public class AvailabilityException extends Exception {

    public AvailabilityException(Map<ApiKey<?>, ConnectionResult> results) {
        super("APIs not available: " + results);
    }
}
