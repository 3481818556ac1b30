package com.calnelio.tsm.common.utils;

/** A string that is not in the expected format (e.g. not hexadecimal). */
public class FormatException extends Exception {

    /**
     * Keeps a message only, no cause.
     */
    public FormatException(String message) {
        super(message);
    }
}
