package com.calnelio.tsm.secureElementLayer.protocol;

/** The secure element connection is locked by another module, named as the lock owner. */
public class SEConcurrentException extends SEException {

    public SEConcurrentException(String message, String lockOwner) {
        // The owner goes into the message; a null owner shows as "null".
        super(message + " (lock owner: " + lockOwner + ")");
    }
}
