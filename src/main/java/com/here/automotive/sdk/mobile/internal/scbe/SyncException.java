package com.here.automotive.sdk.mobile.internal.scbe;

/**
 * Raised when problem is encountered during syncing
 */
public final class SyncException extends RuntimeException {

    /**
     * Creates new SyncException
     *
     * @param id     PlaceRoute id of item that caused failure
     * @param reason reason for failure
     */
    public SyncException(String id, String reason) {
        // The message reads "Could not sync object with id <id>: <reason>".
        super("Could not sync object with id " + id + ": " + reason);
    }
}
