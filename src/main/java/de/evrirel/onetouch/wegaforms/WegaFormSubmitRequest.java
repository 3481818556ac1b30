/*
 * HTTP request that posts a form to its URI. The request is a POST with an empty body. A success
 * response yields an EmptyResult. An error response is read as JSON, and its "message" becomes a
 * WegaFormError wrapped in a WegaFormException. HTTP-level failures are wrapped in
 * HttpWegaFormException instead, whose form error is null. Callers therefore check
 * getWegaFormError, or the exception type, to tell the two apart.
 */
package de.evrirel.onetouch.wegaforms;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.ConnectorError;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.Request;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.httpclient.exceptions.HttpException;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.Map;

public class WegaFormSubmitRequest extends Request<EmptyResult, WegaFormSubmitRequest.WegaFormError, WegaFormSubmitRequest.WegaFormException> {
    // region Members
    @NonNull
    private final Uri wegaFormUri;
    // endregion

    public WegaFormSubmitRequest(@NonNull Uri wegaFormUri) {
        this.wegaFormUri = wegaFormUri;
    }

    @Override
    @NonNull
    protected Class<WegaFormException> getConnectorErrorClass() {
        // Declares the base exception type, which covers both the form error and the HTTP failure
        // variants.
        return WegaFormException.class;
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable Map<String, String> headers) throws Exception {
        // POST to the stored URI with an empty body.
        return new HttpRequest.Builder("POST", wegaFormUri, "").build();
    }

    @Override
    @Nullable
    protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // The response body is not read on success.
        return new EmptyResult();
    }

    @Override
    @NonNull
    protected WegaFormError createError(@NonNull HttpResponse httpResponse) throws Exception {
        JSONObject dataAsJson = httpResponse.getDataAsJson();
        // Throws JSONException when the error body has no "message" string; createError declares
        // Exception for this.
        String errorMessage = dataAsJson.getString("message");
        return new WegaFormError(errorMessage);
    }

    @Override
    @Nullable
    protected WegaFormException getConnectorError(@NonNull WegaFormError wegaFormError) {
        // A parsed server error; getWegaFormError returns it non-null.
        return new WegaFormException(wegaFormError);
    }

    @Override
    @NonNull
    protected WegaFormException getConnectorError(@NonNull HttpException httpException) {
        // Transport or HTTP failures keep the original exception and carry no form error.
        return new HttpWegaFormException(httpException);
    }

    // region Nested type
    public static class WegaFormError implements Serializable {
        /**
         * Fixed so serialized instances stay readable as long as the fields do not change.
         */
        private static final long serialVersionUID = 286719156116343398L;

        @NonNull
        private final String errorMessage;

        public WegaFormError(@NonNull String errorMessage) {
            this.errorMessage = errorMessage;
        }

        @NonNull
        public String getErrorMessage() {
            return errorMessage;
        }
    }

    public static class WegaFormException extends Exception implements ConnectorError {
        @Nullable
        private final WegaFormError wegaFormError;

        public WegaFormException(@Nullable WegaFormError wegaFormError) {
            this.wegaFormError = wegaFormError;
        }

        @Nullable
        public WegaFormError getWegaFormError() {
            return wegaFormError;
        }
    }

    public static class HttpWegaFormException extends WegaFormException implements ConnectorError {
        @NonNull
        private final HttpException httpException;

        public HttpWegaFormException(@NonNull HttpException httpException) {
            // The form error is null, which marks this as an HTTP failure rather than a parsed
            // server message.
            super(null);
            this.httpException = httpException;
        }

        @NonNull
        public HttpException getException() {
            return httpException;
        }
    }
    // endregion
}
