/*
 * Abstract checked root of the SDK's exceptions, so callers can catch one type; each constructor
 * passes straight to Exception with nothing, a message, or a cause.
 */
package de.ixmevex.mobilekey.exceptions;

import android.support.annotation.NonNull;

/**
 * Base class for all mobile key sdk exceptions.
 */
public abstract class MobileKeySDKException extends Exception {

    private static final long serialVersionUID = 6516796390407746966L;

    public MobileKeySDKException() {
        super();
    }

    public MobileKeySDKException(@NonNull String detailMessage) {
        super(detailMessage);
    }

    public MobileKeySDKException(@NonNull Throwable throwable) {
        super(throwable);
    }
}
