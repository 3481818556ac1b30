package com.calnelio.tsm.secureElementLayer.protocol;

/** A secure element operation did not finish in time. */
public class SEConnectionTimeoutException extends SEException {

    public SEConnectionTimeoutException(String message) {
        super(message);
    }
}
