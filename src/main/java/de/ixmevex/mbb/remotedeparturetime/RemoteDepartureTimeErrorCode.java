/*
 * Integer error codes for departure-time actions, kept at runtime and used to annotate fields and
 * getters holding such a code.
 */
package de.ixmevex.mbb.remotedeparturetime;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.RUNTIME)
public @interface RemoteDepartureTimeErrorCode
{
    int UNKNOWN = 999;
    int FAILED_UNKNOWN = 1;
    int FAILED_TIMEOUT = 2;
    int FAILED_REJECTED = 3;
    int FAILED_SYNC_ERROR = 4;
}
