/*
 * Checked SDK exception raised when a connection to a secure element cannot be opened; like the
 * session variant it stores the element id and its SecureElementType constant for handlers and
 * embeds both in the message text.
 */
package de.ixmevex.mobilekey.exceptions;

import android.support.annotation.NonNull;

import de.ixmevex.mobilekey.MobileKeySecureElement;

public class SecureElementOpenConnectionException extends MobileKeySDKException {

    private static final long serialVersionUID = 3145486853867611002L;
    @NonNull
    private final String secureElementId;
    /**
     * An int limited by the annotation to the SecureElementType constants.
     */
    @MobileKeySecureElement.SecureElementType
    private final int type;

    public SecureElementOpenConnectionException(@NonNull String secureElementId, @MobileKeySecureElement.SecureElementType int type) {
        super("Could not open connection to secure element of type = " + type + " with id = " + secureElementId);
        this.secureElementId = secureElementId;
        this.type = type;
    }

    @NonNull
    public String getSecureElementId() {
        return secureElementId;
    }

    @MobileKeySecureElement.SecureElementType
    public int getType() {
        return type;
    }
}
