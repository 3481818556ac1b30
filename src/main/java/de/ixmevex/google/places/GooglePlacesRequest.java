/*
 * Base for Places web service requests. It builds a GET request against a fixed Places base URL,
 * adds the endpoint the subclass supplies, and sends URL-encoded parameters. Server error
 * responses are wrapped as JsonServerError, and HTTP client failures become
 * GooglePlacesHttpClientException. Subclasses name the endpoint, may add parameters on top of the
 * "key" and "client" pair set here, and declare which response content types they accept.
 */
package de.ixmevex.google.places;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.google.places.exceptions.GooglePlacesException;
import de.ixmevex.google.places.exceptions.GooglePlacesHttpClientException;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.ParameterEncoding;
import de.ixmevex.httpclient.Request;
import de.ixmevex.httpclient.defaults.JsonServerError;
import de.ixmevex.httpclient.exceptions.HttpException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

abstract class GooglePlacesRequest<ResultType extends Serializable>
        extends Request<ResultType, JsonServerError, GooglePlacesException> {

    /**
     * One URL shared by all instances. getBaseUrl returns it unless a subclass overrides that
     * method.
     */
    private static final Uri BASE_URL = Uri.parse("https://maps.googleapis.com/maps/api/place");

    @NonNull
    private final String apiKey;

    @NonNull
    private final String clientId;

    GooglePlacesRequest(@NonNull String serverApiKey, @NonNull String clientId) {
        super();

        this.apiKey = serverApiKey;
        this.clientId = clientId;
    }

    @NonNull
    @Override
    protected final Class<GooglePlacesException> getConnectorErrorClass() {
        return GooglePlacesException.class;
    }

    @NonNull
    @Override
    protected final HttpRequest request(@Nullable Map<String, String> authorizationHeaders)
            throws Exception {
        // getBaseUrl, getEndpoint, getParameters and getAcceptedContentTypes are called afresh on
        // each build. Subclass overrides and constructor-set fields therefore take effect here
        // without any extra wiring. The method is final, so every subclass is sent as a GET with
        // ParameterEncoding.URL.
        return new HttpRequest.Builder(
                "GET", getBaseUrl(), getEndpoint()
        )
                .parameters(getParameters())
                .parameterEncoding(ParameterEncoding.URL)
                .acceptedContentTypes(getAcceptedContentTypes())
                .build();
    }

    @NonNull
    @Override
    protected final JsonServerError createError(@NonNull HttpResponse httpResponse)
            throws Exception {
        // The method is final, so every subclass wraps error responses the same way, in
        // JsonServerError built from the raw response.
        return new JsonServerError(httpResponse);
    }

    @NonNull
    @Override
    protected final GooglePlacesException getConnectorError(@NonNull HttpException exception) {
        // Wraps HTTP client exceptions in GooglePlacesHttpClientException, a GooglePlacesException
        // as declared by getConnectorErrorClass.
        return new GooglePlacesHttpClientException(exception);
    }

    @NonNull
    abstract String getEndpoint();

    @NonNull
    Uri getBaseUrl() {
        return BASE_URL;
    }

    /**
     * Each call returns a new mutable HashMap holding "key" and "client". Subclasses call super
     * and add their own entries, as PhotoRequest does. A later put with the same name would
     * overwrite these values.
     */
    @NonNull
    Map<String, String> getParameters() {

        final HashMap<String, String> parameters = new HashMap<>();

        parameters.put("key", apiKey);
        parameters.put("client", clientId);

        return parameters;
    }

    @NonNull
    abstract Set<String> getAcceptedContentTypes();

}
