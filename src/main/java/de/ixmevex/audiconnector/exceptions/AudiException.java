/*
 * Abstract checked base for connector errors; because it implements ConnectorError, every subclass
 * can be used wherever a ConnectorError is expected, and its constructors mirror the message and
 * cause forms of Exception.
 */
package de.ixmevex.audiconnector.exceptions;

import android.support.annotation.NonNull;

import de.ixmevex.httpclient.ConnectorError;

public abstract class AudiException extends Exception implements ConnectorError {
    private static final long serialVersionUID = 7340511483425862076L;

    public AudiException() {
        super();
    }

    public AudiException(@NonNull String message) {
        super(message);
    }

    public AudiException(@NonNull Throwable cause) {
        super(cause);
    }

}
