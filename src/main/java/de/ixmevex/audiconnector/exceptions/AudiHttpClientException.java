package de.ixmevex.audiconnector.exceptions;

import android.support.annotation.NonNull;

import de.ixmevex.httpclient.exceptions.HttpException;

/**
 * Carries an HttpException as an AudiException.
 */
public class AudiHttpClientException extends AudiException {
    private static final long serialVersionUID = 7340511483425862076L;


    public AudiHttpClientException(@NonNull HttpException throwable) {
        super(throwable);
    }

    /**
     * The cast cannot fail because the only constructor sets an HttpException as the cause.
     */
    @Override
    public synchronized HttpException getCause() {
        return (HttpException) super.getCause(); //NOSONAR: This is safe because the constructor only accepts an HttpException as cause
    }
}
