/*
 * An HttpRequest subtype with the same fields, which only its own Builder can create. The Builder
 * reuses every setter of HttpRequest.Builder and overrides only build().
 */
package de.ixmevex.httpclient;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class SourceHttpRequest extends HttpRequest {

    /**
     * Private, so the nested Builder is the only way to create one. It adds nothing beyond passing
     * all arguments up to HttpRequest.
     */
    private SourceHttpRequest(@NonNull final String method, @NonNull final Uri baseUrl, @Nullable final String endpoint,
            @Nullable final Map<String, String> parameters, final int parameterEncoding,
            @NonNull final Map<String, String> headers, @Nullable final JSONObject body, @NonNull final Set<String> acceptedContentTypes,
            @Nullable final Charset acceptedCharset, boolean containsSensitiveContent, boolean keepAuthorizationHeaderOnRedirect) {
        super(method, baseUrl, endpoint, parameters, parameterEncoding, headers, body, acceptedContentTypes, acceptedCharset, containsSensitiveContent,
                keepAuthorizationHeaderOnRedirect);
    }

    public static class Builder extends HttpRequest.Builder {

        public Builder(@NonNull final String method, @NonNull final Uri baseUrl) {
            super(method, baseUrl);
        }

        public Builder(@NonNull final String method, @NonNull final Uri baseUrl, @Nullable final String endpoint) {
            super(method, baseUrl, endpoint);
        }

        /**
         * Lets any HttpRequest be rebuilt as a SourceHttpRequest, with the same copying rules as
         * HttpRequest.Builder, so keepAuthorizationHeaderOnRedirect goes back to false.
         */
        public Builder(@NonNull final HttpRequest httpRequest) {
            super(httpRequest);
        }

        /**
         * The inherited setters return HttpRequest.Builder, so a chained call has the static type
         * HttpRequest. The object is still built by this override, so it is a SourceHttpRequest at
         * runtime.
         */
        @NonNull
        @Override
        public SourceHttpRequest build() throws Exception {
            return new SourceHttpRequest(method, baseUrl, endpoint, parameters, parameterEncoding, headers, body, acceptedContentTypes, acceptedCharset,
                    containsSensitiveContent, keepAuthorizationHeaderOnRedirect);
        }
    }
}
