package com.here.automotive.sdk.mobile.common.error;

/**
 * Thrown when connecting to the SDK failed; the cause says why.
 */
public class ConnectionException extends Exception {

    /**
     * The message is fixed, so only the cause tells the failures apart.
     */
    public ConnectionException(Throwable cause) {
        super("Connecting to the SDK failed", cause);
    }
}
