package com.calnelio.tsm.secureElementLayer.protocol;

/**
 * Error of the secure element layer, with the layer's numeric error code (17: type unknown or
 * unavailable, 20: invalid id type, 22: CPLC not read, 1: service bind failed).
 */
public class SEException extends Exception {

    private final int errorCode;

    public SEException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public SEException(String message) {
        // Code 0 means no specific code.
        this(message, 0);
    }

    public SEException(Throwable cause) {
        super(cause);
        // The message is the cause's toString, and the code is 0.
        this.errorCode = 0;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
