/*
 * Checked SDK exception raised when a session to a secure element cannot be acquired; it keeps the
 * element's id and its SecureElementType constant so handlers can tell which element failed, and
 * folds both values into the message.
 */
package de.ixmevex.mobilekey.exceptions;

import android.support.annotation.NonNull;

import de.ixmevex.mobilekey.MobileKeySecureElement;

public class SecureElementAcquireSessionException extends MobileKeySDKException {

    private static final long serialVersionUID = -4423482778861307800L;
    @NonNull
    private final String secureElementId;
    /**
     * An int limited by the annotation to the SecureElementType constants.
     */
    @MobileKeySecureElement.SecureElementType
    private final int type;

    public SecureElementAcquireSessionException(@NonNull String secureElementId, @MobileKeySecureElement.SecureElementType int type) {
        super("Could not acquire session to secure element of type = " + type + " with id = " + secureElementId);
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
