package com.here.ivi.scbe.exception;

/**
 * Thrown when SDK app token has expired.
 * We could not proceed with the operation
 */
public class ExpiredTokenException extends RuntimeException {

    /**
     * Thrown with no message when the token has expired.
     */
    public ExpiredTokenException() {
    }

    public ExpiredTokenException(String message) {
        super(message);
    }
}
