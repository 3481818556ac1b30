/*
 * Declares an MBBException subtype that also carries a flag, fixed at construction, telling
 * whether another attempt remains.
 */
package de.ixmevex.mbb.mobilekey.exceptions;

import de.ixmevex.mbb.exceptions.MBBException;

public class MBBVTanInvalidException extends MBBException {
    private static final long serialVersionUID = -5772932483441357814L;

    private final boolean retryLeft;

    public MBBVTanInvalidException(boolean retryLeft) {
        this.retryLeft = retryLeft;
    }

    public boolean isRetryLeft() {
        return retryLeft;
    }
}
