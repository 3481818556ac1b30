package com.calnelio.tsm.secureElementLayer.protocol;

/** The secure element connection is busy, closed or missing. */
public class SEConnectionException extends SEException {

    public SEConnectionException(String message) {
        super(message);
    }
}
