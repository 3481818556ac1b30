package com.here.ivi.scbe.exception;

/**
 * SCBe object (data) not found  runtime exception
 */
public class ScbeObjectNotFoundException extends ScbeException {

    /**
     * The given message follows a fixed prefix.
     */
    public ScbeObjectNotFoundException(String message) {
        super("SCBE request referred to a non existing object " + message);
    }
}
