/*
 * Describes one HTTP call as a value: method, base URL with an optional endpoint, parameters,
 * headers, an optional JSON body, the accepted content types and charset, and two flags. The
 * nested Builder collects these through chained setters, starting from defaults, and build()
 * passes its current fields to the package-private constructor, which stores them. The getters
 * return the stored objects, except the base URL and the charset, which are kept as a string and a
 * charset name and rebuilt on each read. equals and hashCode compare the JSON body through its
 * JSONUtil.asMap view, because JSONObject itself only compares by identity.
 */
package de.ixmevex.httpclient;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.JSONUtil;
import de.ixmevex.utility.constants.Charsets;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class HttpRequest {
    @Method
    @NonNull
    private final String method;
    /**
     * Kept as the Uri's string form; getBaseUrl parses it again, so each call returns a new Uri
     * equal in text to the one passed in.
     */
    @NonNull
    private final String baseUrl;
    @Nullable
    private final String endpoint;
    @Nullable
    private final Map<String, String> parameters;
    @ParameterEncoding
    private final int parameterEncoding;
    @NonNull
    private final Map<String, String> headers;
    @Nullable
    private final JSONObject body;
    @NonNull
    private final Set<String> acceptedContentTypes;
    /**
     * Only the name is kept; getAcceptedCharset looks the Charset up again with Charset.forName,
     * and equals and hashCode compare plain names.
     */
    @Nullable
    private final String acceptedCharsetName;
    private final boolean containsSensitiveContent;
    private final boolean keepAuthorizationHeaderOnRedirect;

    /**
     * Package-private, so requests come from a Builder's build() in this package. The maps, the
     * set and the body are stored as given, without copying, so later changes to those objects
     * show through the getters.
     */
    HttpRequest(@Method @NonNull final String method, @NonNull final Uri baseUrl, @Nullable final String endpoint, @Nullable final Map<String, String> parameters,
            @ParameterEncoding final int parameterEncoding, @NonNull final Map<String, String> headers, @Nullable final JSONObject body,
            @NonNull final Set<String> acceptedContentTypes, @Nullable final Charset acceptedCharset, final boolean containsSensitiveContent,
            final boolean keepAuthorizationHeaderOnRedirect) {
        this.method = method;
        this.baseUrl = baseUrl.toString();
        this.endpoint = endpoint;
        this.parameters = parameters;
        this.parameterEncoding = parameterEncoding;
        this.headers = headers;
        this.body = body;
        this.acceptedContentTypes = acceptedContentTypes;
        this.acceptedCharsetName = acceptedCharset != null ? acceptedCharset.name() : null;
        this.containsSensitiveContent = containsSensitiveContent;
        this.keepAuthorizationHeaderOnRedirect = keepAuthorizationHeaderOnRedirect;
    }

    @Method
    @NonNull
    public String getMethod() {
        return method;
    }

    @NonNull
    public Uri getBaseUrl() {
        return Uri.parse(baseUrl);
    }

    @Nullable
    public String getEndpoint() {
        return endpoint;
    }

    @Nullable
    public Map<String, String> getParameters() {
        return parameters;
    }

    @ParameterEncoding
    public int getParameterEncoding() {
        return parameterEncoding;
    }

    @NonNull
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Nullable
    public JSONObject getBody() {
        return body;
    }

    @NonNull
    public Set<String> getAcceptedContentTypes() {
        return acceptedContentTypes;
    }

    @Nullable
    public Charset getAcceptedCharset() {
        // The name came from Charset.name(), so forName resolves it back to the same charset; null
        // stays null and means no charset was given.
        return acceptedCharsetName != null ? Charset.forName(acceptedCharsetName) : null;
    }

    public boolean containsSensitiveContent() {
        return containsSensitiveContent;
    }

    public boolean keepAuthorizationHeaderOnRedirect() {
        return keepAuthorizationHeaderOnRedirect;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        HttpRequest request = (HttpRequest) o;

        // The JSON bodies are compared through their JSONUtil.asMap views when both are present.
        // If only one is null, body == request.body is false, and if both are null it is true.
        return parameterEncoding == request.parameterEncoding && containsSensitiveContent == request.containsSensitiveContent
                && keepAuthorizationHeaderOnRedirect == request.keepAuthorizationHeaderOnRedirect && method.equals(request.method)
                && baseUrl.equals(request.baseUrl) && (endpoint != null ? endpoint.equals(request.endpoint) : request.endpoint == null)
                && (parameters != null ? parameters.equals(request.parameters) : request.parameters == null) && headers.equals(request.headers)
                && (body != null && request.body != null
                    ? JSONUtil.asMap(body).equals(JSONUtil.asMap(request.body))
                    : body == request.body)
                && acceptedContentTypes.equals(request.acceptedContentTypes)
                && (acceptedCharsetName != null ? acceptedCharsetName.equals(request.acceptedCharsetName) : request.acceptedCharsetName == null);
    }

    @Override
    public int hashCode() {
        // Each field is folded in with the usual multiplier 31, in step with equals. The body is
        // hashed through the same asMap view, null fields count as 0, and the flags count as 1 or
        // 0, so objects that equals matches get the same hash.
        int result = method.hashCode();
        result = 31 * result + baseUrl.hashCode();
        result = 31 * result + (endpoint != null ? endpoint.hashCode() : 0);
        result = 31 * result + (parameters != null ? parameters.hashCode() : 0);
        result = 31 * result + parameterEncoding;
        result = 31 * result + headers.hashCode();
        result = 31 * result + (body != null ? JSONUtil.asMap(body).hashCode() : 0);
        result = 31 * result + acceptedContentTypes.hashCode();
        result = 31 * result + (acceptedCharsetName != null ? acceptedCharsetName.hashCode() : 0);
        result = 31 * result + (containsSensitiveContent ? 1 : 0);
        result = 31 * result + (keepAuthorizationHeaderOnRedirect ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints every field as stored, including the header values and the full JSON body.
        return "HttpRequest{" + "method='" + method + '\'' + ", baseUrl='" + baseUrl + '\'' + ", endpoint='" + endpoint + '\'' + ", parameters="
                + parameters + ", parameterEncoding=" + parameterEncoding + ", headers=" + headers + ", body=" + body + ", acceptedContentTypes="
                + acceptedContentTypes + ", acceptedCharsetName='" + acceptedCharsetName + '\'' + ", containsSensitiveContent="
                + containsSensitiveContent + ", keepAuthorizationHeaderOnRedirect=" + keepAuthorizationHeaderOnRedirect + '}';
    }

    public static class Builder {
        /**
         * A single set shared by every Builder that keeps the default. Requests built without
         * acceptedContentTypes(...) all hold this same set instance.
         */
        private static final Set<String> ACCEPTED_CONTENT_TYPE = new HashSet<>();

        static {
            ACCEPTED_CONTENT_TYPE.add("application/json");
        }

        /**
         * Starts false. The copy constructor does not carry it over, so it must be set again after
         * copying.
         */
        boolean keepAuthorizationHeaderOnRedirect;
        @Nullable
        Map<String, String> parameters;

        @Method
        @NonNull
        String method;
        @NonNull
        Uri baseUrl;
        @Nullable
        String endpoint;
        /**
         * Defaults to URL encoding; setting URL_FORM is what moves the parameters into the body,
         * as described on ParameterEncoding.
         */
        @ParameterEncoding
        int parameterEncoding = ParameterEncoding.URL;
        /**
         * Each builder gets its own map, so header() calls on one builder never reach another.
         */
        @NonNull
        Map<String, String> headers = new HashMap<>();
        @Nullable
        JSONObject body;
        @NonNull
        Set<String> acceptedContentTypes = ACCEPTED_CONTENT_TYPE;
        /**
         * Defaults to the library's UTF_8 constant; acceptedCharset(null) removes it, so the
         * request reports no charset.
         */
        @Nullable
        Charset acceptedCharset = Charsets.UTF_8;
        boolean containsSensitiveContent;

        /**
         * Only the three required settings are taken; every other field keeps the default set at
         * its declaration.
         */
        public Builder(@Method @NonNull final String method, @NonNull final Uri baseUrl, @Nullable final String endpoint) {
            this.method = method;
            this.baseUrl = baseUrl;
            this.endpoint = endpoint;
        }

        /**
         * Same as the three-argument form with a null endpoint.
         */
        public Builder(@Method @NonNull final String method, @NonNull final Uri baseUrl) {
            this(method, baseUrl, null);
        }

        /**
         * Copies every setting except keepAuthorizationHeaderOnRedirect, which goes back to false.
         * The header and parameter maps are copied, so adding headers or parameters here leaves
         * that request unchanged.
         */
        public Builder(@NonNull final HttpRequest httpRequest) {
            this(httpRequest.getMethod(), httpRequest.getBaseUrl(), httpRequest.getEndpoint());
            this.parameters = httpRequest.getParameters() != null ? new HashMap<>(httpRequest.getParameters()) : null;
            this.parameterEncoding = httpRequest.getParameterEncoding();
            this.headers = new HashMap<>(httpRequest.getHeaders());
            // The JSONObject is shared, not copied, so editing it through this builder also
            // changes the request it came from.
            this.body = httpRequest.getBody();
            // The accepted content types set is shared as well, which may be the default
            // ACCEPTED_CONTENT_TYPE set.
            this.acceptedContentTypes = httpRequest.getAcceptedContentTypes();
            // Goes through the stored charset name, so the builder gets the charset that name
            // resolves to now.
            this.acceptedCharset = httpRequest.getAcceptedCharset();
            this.containsSensitiveContent = httpRequest.containsSensitiveContent();
        }

        @NonNull
        public final Builder method(@Method @NonNull final String method) {
            this.method = method;
            return this;
        }

        @NonNull
        public final Builder baseUrl(@NonNull final Uri baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        @NonNull
        public final Builder endpoint(@Nullable final String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        /**
         * Passing null drops all parameters; a later parameter(...) call then starts a fresh
         * HashMap.
         */
        @NonNull
        public final Builder parameters(@Nullable final Map<String, String> parameters) {
            this.parameters = parameters;
            return this;
        }

        /**
         * Add a parameter. Only effective if parameter encoding is of type {@link ParameterEncoding#URL} or
         * {@link ParameterEncoding#URL_FORM}.
         *
         * @param parameter the parameter name
         * @param value the value of the parameter
         */
        @NonNull
        public final Builder parameter(@NonNull final String parameter, @NonNull final String value) {
            addParameter(parameter, value);
            return this;
        }

        @NonNull
        public final Builder parameterEncoding(@ParameterEncoding final int parameterEncoding) {
            this.parameterEncoding = parameterEncoding;
            return this;
        }

        /**
         * Replaces the map instead of merging into it. Later header(...) calls write into the
         * caller's map, and an unmodifiable map makes them throw UnsupportedOperationException.
         */
        @NonNull
        public final Builder headers(@NonNull final Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * Add a header as key/value tuple.
         *
         * @param header the header name
         * @param value the value of the header
         */
        @NonNull
        public final Builder header(@NonNull final String header, @NonNull final String value) {
            addHeader(header, value);
            return this;
        }

        @NonNull
        public final Builder body(@NonNull final JSONObject body) {
            this.body = body;
            return this;
        }

        @NonNull
        public final Builder acceptedContentTypes(@NonNull final Set<String> acceptedContentTypes) {
            this.acceptedContentTypes = acceptedContentTypes;
            return this;
        }

        @NonNull
        public final Builder acceptedCharset(@Nullable final Charset acceptedCharset) {
            this.acceptedCharset = acceptedCharset;
            return this;
        }

        @NonNull
        public final Builder containsSensitiveContent(final boolean containsSensitiveContent) {
            this.containsSensitiveContent = containsSensitiveContent;
            return this;
        }

        @NonNull
        public final Builder keepAuthorizationHeaderOnRedirect(final boolean keepAuthorizationHeaderOnRedirect) {
            this.keepAuthorizationHeaderOnRedirect = keepAuthorizationHeaderOnRedirect;
            return this;
        }

        /**
         * Add a header as key/value tuple.
         *
         * @param header the header name
         * @param value the value of the header
         */
        protected final void addHeader(@NonNull final String header, @NonNull final String value) {
            // HashMap.put replaces an earlier value under the same exact name. Names are
            // case-sensitive, so "Accept" and "accept" stay two separate entries.
            headers.put(header, value);
        }

        /**
         * Entries from the given map overwrite existing headers with the same name.
         */
        protected final void addHeaders(@NonNull final Map<String, String> headers) {
            this.headers.putAll(headers);
        }

        /**
         * Add a parameter. Only effective if parameter encoding is of type {@link ParameterEncoding#URL} or
         * {@link ParameterEncoding#URL_FORM}.
         *
         * @param parameter the parameter name
         * @param value the value of the parameter
         */
        protected final void addParameter(@NonNull final String parameter, @Nullable final String value) {
            // The map is created on first use, so a builder with no parameters passes null to the
            // request rather than an empty map.
            if (parameters == null) {
                parameters = new HashMap<>();
            }

            // A null value is stored as an entry with that name, since HashMap allows null values.
            parameters.put(parameter, value);
        }

        protected final void addParameters(@NonNull final Map<String, String> parameters) {
            if (this.parameters == null) {
                this.parameters = new HashMap<>();
            }

            this.parameters.putAll(parameters);
        }

        /**
         * Passes the builder's own maps and set without copying. Exception is declared, so callers
         * must handle it even though this body only runs the constructor.
         */
        @NonNull
        public HttpRequest build() throws Exception {
            return new HttpRequest(method, baseUrl, endpoint, parameters, parameterEncoding, headers, body, acceptedContentTypes, acceptedCharset,
                    containsSensitiveContent, keepAuthorizationHeaderOnRedirect);
        }
    }
}
