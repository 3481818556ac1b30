package com.here.ivi.scbe.exception;

/**
 * Thrown when SDK application token is invalid or corrupted.
 * We could not proceed with the operation
 */
public class InvalidTokenException extends RuntimeException {

    /**
     * Thrown with no message when the token is rejected.
     */
    public InvalidTokenException() {
    }

    public InvalidTokenException(String message) {
        super(message);
    }
}
