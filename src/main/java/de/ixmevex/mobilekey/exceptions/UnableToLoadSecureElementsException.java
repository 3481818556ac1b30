/*
 * Checked SDK exception for a failed load of the secure elements, carrying only a caller-supplied,
 * non-null description.
 */
package de.ixmevex.mobilekey.exceptions;

import android.support.annotation.NonNull;

public class UnableToLoadSecureElementsException extends MobileKeySDKException {

    private static final long serialVersionUID = 2437709734037833411L;

    public UnableToLoadSecureElementsException(@NonNull String message) {
        super(message);
    }

}
