package com.here.ivi.scbe.exception;

/**
 * Base scbe exception class which is extended in generic scbe runtime exceptions
 */
public class ScbeException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare it.
     */
    public ScbeException(String message) {
        super(message);
    }

    public ScbeException(String message, Throwable t) {
        super(message, t);
    }
}
