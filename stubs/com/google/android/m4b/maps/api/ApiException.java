// Stand-in for the maps SDK client API of com.google.android.m4b (not served): only the members its connection classes call.
package com.google.android.m4b.maps.api;

/** An API call that failed with a status. */
public class ApiException extends Exception {

    public ApiException(Status status) {
        super(status.toString());
    }
}
