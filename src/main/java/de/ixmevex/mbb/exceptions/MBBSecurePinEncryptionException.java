/*
 * MBB error that wraps another Throwable as its cause; it has no message-only constructor.
 */
package de.ixmevex.mbb.exceptions;

import android.support.annotation.NonNull;

public class MBBSecurePinEncryptionException extends MBBException {
    private static final long serialVersionUID = -7953245793166175372L;

    public MBBSecurePinEncryptionException(@NonNull Throwable throwable) {
        super(throwable);
    }
}
