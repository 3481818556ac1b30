package com.here.ivi.scbe.exception;

/**
 * This exception is thrown when server response on HTTP request is equals to 'precondition failed'. This type of response is returned when some request parameters were not met during operation therefore needs to be reviewed and checked.
 */
public class PreconditionFailedException extends ScbeException {
    /**
     * The message is passed through unchanged.
     */
    public PreconditionFailedException(String message) {
        super(message);
    }
}
