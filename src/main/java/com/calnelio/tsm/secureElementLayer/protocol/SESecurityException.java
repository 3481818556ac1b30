package com.calnelio.tsm.secureElementLayer.protocol;

/** The secure element refused access to the caller. */
public class SESecurityException extends SEException {

    /**
     * The message is passed unchanged to the superclass.
     */
    public SESecurityException(String message) {
        super(message);
    }
}
