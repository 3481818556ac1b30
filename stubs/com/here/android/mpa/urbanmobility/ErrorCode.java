// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.urbanmobility;

public enum ErrorCode {
    NONE, NETWORK_COMMUNICATION, SERVICE_UNAVAILABLE, VIOLATES_OPTIONS, OPERATION_NOT_ALLOWED, UNKNOWN
}
