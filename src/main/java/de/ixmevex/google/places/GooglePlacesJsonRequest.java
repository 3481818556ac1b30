/*
 * Turns a JSON response from the Places web service into a typed result or a thrown exception. The
 * overriding createResult reads the "status" member and sends "ZERO_RESULTS" and "OK" payloads to
 * two abstract hooks that subclasses implement. Any other status is mapped to a specific
 * GooglePlacesAPIException, which carries the optional "error_message" text. A status outside the
 * known set ends in HttpUnrecognizedResponseException. The accepted content type is fixed to
 * application/json when the object is constructed.
 */
package de.ixmevex.google.places;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.google.places.exceptions.GooglePlacesAPIException;
import de.ixmevex.google.places.exceptions.GooglePlacesInvalidRequestException;
import de.ixmevex.google.places.exceptions.GooglePlacesNotFoundException;
import de.ixmevex.google.places.exceptions.GooglePlacesOverQueryLimitException;
import de.ixmevex.google.places.exceptions.GooglePlacesRequestDeniedException;
import de.ixmevex.google.places.exceptions.GooglePlacesUnknownErrorException;
import de.ixmevex.google.places.exceptions.GooglePlacesZeroResultsException;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.exceptions.HttpUnrecognizedResponseException;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

abstract class GooglePlacesJsonRequest<ResultType extends Serializable>
        extends GooglePlacesRequest<ResultType> {

    /**
     * GooglePlacesRequest.request passes this set to the HTTP request builder. It is filled once
     * in the constructor and returned as is by getAcceptedContentTypes, so every caller shares
     * this one instance.
     */
    @NonNull
    private final Set<String> acceptedContentTypes = new HashSet<>();

    GooglePlacesJsonRequest(@NonNull String serverApiKey, @NonNull String clientId) {
        super(serverApiKey, clientId);

        acceptedContentTypes.add("application/json");
    }

    @Nullable
    static String parseErrorMessage(@NonNull JSONObject jsonObject) throws JSONException {
        return JSON.decodeOptional(Encodable.STRING, jsonObject, "error_message");
    }

    /**
     * Maps a Places status string to its exception type and passes the message through; for
     * example "NOT_FOUND" with message "m" gives GooglePlacesNotFoundException("m"). Any status
     * other than the six listed, including "OK", returns null, so callers must check for null.
     * "ZERO_RESULTS" has a mapping here even though createResult handles that status as a normal
     * result.
     */
    @Nullable
    static GooglePlacesAPIException getApiExceptionForStatusCode(@NonNull String statusCode,
                                                                 @Nullable String errorMessage) {

        GooglePlacesAPIException exception;

        switch(statusCode) {
            case "ZERO_RESULTS":
                exception = new GooglePlacesZeroResultsException(errorMessage);
                break;
            case "OVER_QUERY_LIMIT":
                exception = new GooglePlacesOverQueryLimitException(errorMessage);
                break;
            case "REQUEST_DENIED":
                exception = new GooglePlacesRequestDeniedException(errorMessage);
                break;
            case "INVALID_REQUEST":
                exception = new GooglePlacesInvalidRequestException(errorMessage);
                break;
            case "UNKNOWN_ERROR":
                exception = new GooglePlacesUnknownErrorException(errorMessage);
                break;
            case "NOT_FOUND":
                exception = new GooglePlacesNotFoundException(errorMessage);
                break;
            // Returning null lets createResult tell an unknown status apart from a known error and
            // throw HttpUnrecognizedResponseException instead.
            default:
                exception = null;
        }

        return exception;
    }

    @NonNull
    @Override
    protected ResultType createResult(@NonNull HttpResponse httpResponse)
            throws Exception {

        final ResultType result;
        final JSONObject jsonObject = httpResponse.getDataAsJson();
        // "status" is read with JSON.decode rather than decodeOptional, so this member is treated
        // as required before any branch runs.
        final String statusCode = JSON.decode(Encodable.STRING, jsonObject, "status");

        // "ZERO_RESULTS" is tested before the exception mapping, so an empty search becomes a
        // result from createZeroResult rather than a GooglePlacesZeroResultsException.
        if ("ZERO_RESULTS".equals(statusCode)) {
            result = createZeroResult(jsonObject);
        }
        else if ("OK".equals(statusCode)) {
            result = createResult(jsonObject);
        }
        else {
            // The error message is parsed only on this path, because the "OK" and "ZERO_RESULTS"
            // branches do not use it.
            final GooglePlacesAPIException apiException = getApiExceptionForStatusCode(
                    statusCode, parseErrorMessage(jsonObject)
            );

            if (apiException != null) {
                throw apiException;
            }
            else {
                throw new HttpUnrecognizedResponseException(httpResponse);
            }
        }

        return result;
    }

    /**
     * Hook for "OK" responses. It receives the whole top-level JSON object, including the "status"
     * member, and must return a non-null result.
     */
    @NonNull
    abstract ResultType createResult(@NonNull JSONObject jsonObject) throws Exception;

    /**
     * Hook for "ZERO_RESULTS" responses. It must still return a non-null result, so subclasses
     * build an empty value here instead of failing.
     */
    @NonNull
    abstract ResultType createZeroResult(@NonNull JSONObject jsonObject) throws Exception;

    @NonNull
    @Override
    Set<String> getAcceptedContentTypes() {
        return acceptedContentTypes;
    }

}
