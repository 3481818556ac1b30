package com.here.ivi.scbe.exception;

/**
 * SCBe model invalid exception used when a request is made using an invalid SCBE model
 */
public class ScbeModelInvalidException extends ScbeException {

    /**
     * The given message is prefixed with "SCBE model is invalid:".
     */
    public ScbeModelInvalidException(String message) {
        super("SCBE model is invalid:" + message);
    }
}
