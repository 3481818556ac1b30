/*
 * Declares the hooks a concrete call implements: build the HttpRequest, turn a response into a
 * result or an error, and map failures to a connector error type. Defaults accept only
 * HttpStatus.OK, use no authorization provider and derive no connector error from an error body.
 */
package de.ixmevex.httpclient;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.exceptions.HttpException;

import java.util.Map;

public abstract class Request<ResultType, ErrorType, ConnectorErrorType extends Exception & ConnectorError> {
    @Nullable
    protected AuthorizationHeaderProvider getAuthorizationHeaderProvider() {
        return null;
    }

    @NonNull
    protected abstract HttpRequest request(@Nullable final Map<String, String> additionalHeaders) throws Exception;

    @NonNull
    protected HttpStatus[] getAcceptedHttpStatus() {
        // A new array on every call, so a caller may change it without affecting later calls.
        return new HttpStatus[]{HttpStatus.OK};
    }

    @Nullable
    protected abstract ResultType createResult(@NonNull final HttpResponse response) throws Exception;

    @NonNull
    protected abstract ErrorType createError(@NonNull final HttpResponse response) throws Exception;

    @Nullable
    protected ConnectorErrorType getConnectorError(@NonNull final ErrorType error) {
        return null;
    }

    @NonNull
    protected abstract ConnectorErrorType getConnectorError(@NonNull final HttpException e);

    /**
     * The connector error type is erased at runtime, so its Class object has to be supplied here.
     */
    @NonNull
    protected abstract Class<ConnectorErrorType> getConnectorErrorClass();
}
