/*
 * MBB error whose only constructor takes a detail message, so callers describe the rejected input
 * when throwing it.
 */
package de.ixmevex.mbb.exceptions;

import android.support.annotation.NonNull;

public class MBBInvalidParametersException extends MBBException {
    private static final long serialVersionUID = 6638969548305751878L;

    public MBBInvalidParametersException(@NonNull String detailMessage) {
        super(detailMessage);
    }
}
