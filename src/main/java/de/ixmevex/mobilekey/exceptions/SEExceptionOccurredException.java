/*
 * Wraps a secure-element-layer SEException as a checked SDK exception, keeping it as the cause.
 */
package de.ixmevex.mobilekey.exceptions;

import android.support.annotation.NonNull;

import com.calnelio.tsm.secureElementLayer.protocol.SEException;

public class SEExceptionOccurredException extends MobileKeySDKException {

    private static final long serialVersionUID = 3100082717438285965L;

    public SEExceptionOccurredException(@NonNull SEException seException) {
        super(seException);
    }

    /**
     * Narrows the return type so callers get the SEException without casting; the cast holds
     * because the constructor always stores an SEException as the cause.
     */
    @Override
    public synchronized SEException getCause() {
        return (SEException) super.getCause();
    }
}
