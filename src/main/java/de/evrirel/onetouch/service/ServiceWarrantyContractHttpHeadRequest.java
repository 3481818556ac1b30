/*
 * Builds a HEAD request for a warranty contract file, relative to a base URI, and maps its outcome
 * onto the request framework's result and error types. A successful response yields an empty
 * result, because only the existence of the resource is being checked. An error response becomes a
 * ServiceWarrantyContractError whose message is the HTTP status code. An HttpException is wrapped
 * in HttpServiceWarrantyContractHeaderException, which keeps the original exception for detail.
 * The nested exception, its HTTP subclass and the serializable error class are the types named in
 * the Request type parameters.
 */
package de.evrirel.onetouch.service;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.ConnectorError;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.Request;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.httpclient.exceptions.HttpException;

import java.io.Serializable;
import java.util.Map;

/**
 * Sends a HEAD request to check if a Warranty Contract exists for the given uri.
 */
public class ServiceWarrantyContractHttpHeadRequest extends Request<EmptyResult, ServiceWarrantyContractHttpHeadRequest.ServiceWarrantyContractError, ServiceWarrantyContractHttpHeadRequest.ServiceWarrantyContractHeaderException> {

    public ServiceWarrantyContractHttpHeadRequest(@NonNull final Uri baseUri, @NonNull final String warrantyContractFileUri) {
        this.serviceWarrantyBaseUri = baseUri;
        this.serviceWarrantyContractFileUri = warrantyContractFileUri;
    }

    @NonNull
    @Override
    protected Class<ServiceWarrantyContractHeaderException> getConnectorErrorClass() {
        return ServiceWarrantyContractHeaderException.class;
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable final Map<String, String> authorizationHeaders) throws Exception {
        // No authorization headers are added, even when some are passed in; the request is only
        // the HEAD method on the base URI plus the file path.
        return new HttpRequest.Builder("HEAD", serviceWarrantyBaseUri, serviceWarrantyContractFileUri)
                .build();
    }

    @Nullable
    @Override
    protected EmptyResult createResult(@NonNull final HttpResponse response) throws Exception {
        // A HEAD response has no body, so the result carries no data; the response status alone
        // answers whether the contract exists.
        return new EmptyResult();
    }

    @NonNull
    @Override
    protected ServiceWarrantyContractError createError(@NonNull final HttpResponse response) throws Exception {
        // The error message holds only the numeric status code as text, so a 404 response gives
        // the message "404".
        final String errorMessage = String.valueOf(response.getStatus().getStatusCode());
        return new ServiceWarrantyContractError(errorMessage);
    }

    @Nullable
    @Override
    protected ServiceWarrantyContractHeaderException getConnectorError(@NonNull final ServiceWarrantyContractError serviceWarrantyContractError) {
        return null;
    }

    @NonNull
    @Override
    protected ServiceWarrantyContractHeaderException getConnectorError(@NonNull final HttpException e) {
        // Transport-level failures keep the HttpException, so its HTTP details stay available
        // through getException.
        return new HttpServiceWarrantyContractHeaderException(e);
    }


    //
    // Fields
    //

    @NonNull
    private final Uri serviceWarrantyBaseUri;

    @NonNull
    private final String serviceWarrantyContractFileUri;

    //
    // ServiceWarrantyContractHeaderException
    //

    public static class ServiceWarrantyContractHeaderException extends Exception implements ConnectorError {


        /*
         * Constructor
         */

        ServiceWarrantyContractHeaderException(@Nullable ServiceWarrantyContractError serviceWarrantyContractError) {
            // The error may be null, as it is for the HTTP subclass, which has no error response
            // to carry.
            this.serviceWarrantyContractError = serviceWarrantyContractError;
        }

        /*
         * Getter
         */

        @Nullable
        public ServiceWarrantyContractError getServiceWarrantyContractError() {
            return serviceWarrantyContractError;
        }

        /*
         * Fields
         */

        @Nullable
        private final ServiceWarrantyContractError serviceWarrantyContractError;
    }

    // used to show detailed HTTP information for the exception
    public static class HttpServiceWarrantyContractHeaderException extends ServiceWarrantyContractHeaderException implements ConnectorError {

        HttpServiceWarrantyContractHeaderException(@NonNull HttpException exception) {
            // Passes null because this failure comes from an HttpException, not from an error
            // response.
            super(null);

            this.exception = exception;

        }

        @NonNull
        public HttpException getException() {
            return exception;
        }

        @NonNull
        private final HttpException exception;
    }

    //
    // ServiceWarrantyContractError
    //

    public static class ServiceWarrantyContractError implements Serializable {

        private static final long serialVersionUID = -2386077452747415851L;

        /*
         * Constructor
         */

        public ServiceWarrantyContractError(@NonNull final String errorMessage) {
            this.errorMessage = errorMessage;
        }

        /*
         * Getter
         */

        @NonNull
        public String getErrorMessage() {
            return errorMessage;
        }

        /*
         * Fields
         */

        @NonNull
        private final String errorMessage;
    }
}
