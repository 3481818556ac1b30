package com.calnelio.tsm.secureElementLayer.protocol;

/** No secure element hardware answers. */
public class SEHardwareAbsentException extends SEException {

    /**
     * The message is passed unchanged to the superclass.
     */
    public SEHardwareAbsentException(String message) {
        super(message);
    }
}
