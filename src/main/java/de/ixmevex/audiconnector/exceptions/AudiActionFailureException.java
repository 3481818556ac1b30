/*
 * An AudiException that carries only a descriptive message, with no cause and no error code.
 */
package de.ixmevex.audiconnector.exceptions;

import android.support.annotation.NonNull;

public class AudiActionFailureException extends AudiException {
    private static final long serialVersionUID = -8976437198712260528L;

    public AudiActionFailureException(@NonNull String detailMessage) {
        super(detailMessage);
    }
}
