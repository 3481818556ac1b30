/*
 * Abstract checked-exception base for the MBB error types here; implementing ConnectorError lets
 * each one be handled as an error of the HTTP connector layer.
 */
package de.ixmevex.mbb.exceptions;

import android.support.annotation.NonNull;

import de.ixmevex.httpclient.ConnectorError;

public abstract class MBBException extends Exception implements ConnectorError {
    private static final long serialVersionUID = 2406802089787755159L;

    public MBBException() {
    }

    public MBBException(@NonNull String detailMessage) {
        super(detailMessage);
    }

    public MBBException(@NonNull Throwable throwable) {
        super(throwable);
    }
}
