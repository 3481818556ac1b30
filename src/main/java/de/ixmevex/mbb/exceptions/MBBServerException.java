/*
 * Carries a JsonServerError for handlers to read through getJsonServerError; the exception itself
 * sets no message or cause, so the details live only in that object.
 */
package de.ixmevex.mbb.exceptions;

import android.support.annotation.NonNull;

import de.ixmevex.httpclient.defaults.JsonServerError;

public class MBBServerException extends MBBException {
    private static final long serialVersionUID = 7411228273599699927L;

    @NonNull
    private final JsonServerError jsonServerError;

    public MBBServerException(@NonNull JsonServerError jsonServerError) {
        this.jsonServerError = jsonServerError;
    }

    @NonNull
    public JsonServerError getJsonServerError() {
        return jsonServerError;
    }
}
