package de.ixmevex.mobilekey;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Codes start at 1 and are passed to OpenConnectionCallback.onConnectionOpeningFailed.
 */
@IntDef({ConnectionFailure.SESSION_NOT_ACQUIRED, ConnectionFailure.CONNECTION_ALREADY_OPENED})
@Retention(RetentionPolicy.RUNTIME)
public @interface ConnectionFailure {
    /**
     * Opening the connection failed due to no acquired secure element session.
     */
    int SESSION_NOT_ACQUIRED = 1;
    /**
     * Opening the connection failed due to already opened secure element connection.
     */
    int CONNECTION_ALREADY_OPENED = 2;
}
