/*
 * Translates between this library's request and response types and OkHttp. It builds a configured
 * OkHttpClient, turns an HttpRequest into an OkHttp Request, and checks an OkHttp Response before
 * wrapping it in an HttpResponse or SourceHttpResponse. The request and client halves cooperate
 * through the X-Redirect-Workaround header: createOkHttpRequest copies the Authorization value
 * into it, and the network interceptor that createOkHttpClient installs moves it back on each hop.
 * Smaller helpers build the Accept value, match media types, format certificate pins and query
 * strings, and derive a file name for a request's response.
 */
package de.ixmevex.httpclient.requestmanager;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.ParameterEncoding;
import de.ixmevex.httpclient.SourceHttpRequest;
import de.ixmevex.httpclient.SourceHttpResponse;
import de.ixmevex.httpclient.exceptions.HttpException;
import de.ixmevex.httpclient.exceptions.HttpInvalidResponseException;
import de.ixmevex.httpclient.exceptions.HttpResponseDeserializationException;
import de.ixmevex.httpclient.requestmanager.web.HashType;
import de.ixmevex.httpclient.requestmanager.web.SslCertificatePinningConfiguration;
import de.ixmevex.utility.constants.Charsets;
import de.ixmevex.utility.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Source;

import org.json.JSONObject;

public class OkHttpUtil {
    /**
     * Labels and a divider for log output describing requests and responses; nothing in this class
     * reads them itself.
     */
    public static final String LOG_ENTRY_SEPARATOR = "--------------------------------";

    public static final String LOG_ENTRY_URL = "Url: ";

    public static final String LOG_ENTRY_METHOD = "Method: ";

    public static final String LOG_ENTRY_PROTOCOL = "Protocol: ";

    public static final String LOG_ENTRY_SUCCESSFUL = "Successful: ";

    public static final String LOG_ENTRY_STATUS = "Status: ";

    public static final String LOG_ENTRY_REDIRECTED = "Redirected: ";

    public static final String LOG_ENTRY_MESSAGE = "Message: ";

    public static final String LOG_ENTRY_HEADERS = "Headers: ";

    public static final String LOG_ENTRY_CONTENT_LENGTH = "Content-Length: ";

    public static final String LOG_ENTRY_BODY = "Body: ";

    /**
     * Media type given to every request body as it is first created, even an empty one or one the
     * form branch later replaces.
     */
    private static final MediaType MEDIA_TYPE_JSON =
            MediaType.parse("application/json");

    /**
     * Put in front of a pinned host that has no dot, so the pin applies to names one level below
     * it.
     */
    private static final String WILDCARD_PREFIX = "*.";

    /**
     * Prefixes that OkHttp's CertificatePinner expects before a base64 fingerprint.
     */
    private static final String PREFIX_SHA1 = "sha1/";

    private static final String PREFIX_SHA256 = "sha256/";

    /**
     * Private so the class is only used through its static members.
     */
    private OkHttpUtil() {
        super();
    }

    /**
     * Builds a new client from the given timeouts, redirect and retry flags, an optional disk
     * cache, optional certificate pins and an optional TLS socket factory. Cache arguments are
     * checked only when shouldUseDiskCache is true, so a blank name or a size of 0 is accepted
     * when caching is off. Each call returns a separate client; nothing is shared between calls.
     */
    @NonNull
    public static OkHttpClient createOkHttpClient(@NonNull Context context,
                                                  long readTimeout, @NonNull TimeUnit readTimeoutUnit,
                                                  long writeTimeout, @NonNull TimeUnit writeTimeoutUnit,
                                                  long connectTimeout, @NonNull TimeUnit connectTimeoutUnit,
                                                  boolean followCustomRedirects, boolean followSslRedirects,
                                                  boolean retryOnConnectionFailure,
                                                  boolean shouldUseDiskCache, @NonNull String cacheName, long cacheSize,
                                                  @Nullable SslCertificatePinningConfiguration[] pinningConfigurations,
                                                  @Nullable SSLSocketFactory sslSocketFactory, @Nullable X509TrustManager trustManager)
            throws IllegalArgumentException, IllegalStateException {
        // Fails before any builder work: a blank cacheName, or a cacheSize of 0 or less, throws
        // IllegalArgumentException.
        if (shouldUseDiskCache) {
            if (StringUtil.isBlank(cacheName)) {
                throw new IllegalArgumentException("Cache name may not be blank.");
            } else if (cacheSize <= 0) {
                throw new IllegalArgumentException("Cache size must be larger then 0.");
            }
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(readTimeout, readTimeoutUnit)
                .writeTimeout(writeTimeout, writeTimeoutUnit)
                .connectTimeout(connectTimeout, connectTimeoutUnit)
                .followRedirects(followCustomRedirects)
                .followSslRedirects(followSslRedirects)
                .retryOnConnectionFailure(retryOnConnectionFailure);

        // Restores the Authorization header from the workaround header on redirects
        builder.addNetworkInterceptor(new Interceptor() {
            // Registered as a network interceptor, so it runs for each request that actually goes
            // out, including every redirect follow-up. OkHttp drops Authorization when a redirect
            // moves to another host but keeps other headers, which is why the value travels in
            // X-Redirect-Workaround.
            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                Request request = chain.request();
                String authorizationValue = request.header("X-Redirect-Workaround");

                // The carrier header is always removed before sending. Authorization is only
                // filled from it when the request has none, so a value already present wins.
                if (!StringUtil.isBlank(authorizationValue)) {
                    Request.Builder builder = request.newBuilder();
                    builder.removeHeader("X-Redirect-Workaround");
                    if (StringUtil.isBlank(request.header("Authorization"))) {
                        builder.addHeader("Authorization", authorizationValue);
                    }
                    request = builder.build();
                }

                return chain.proceed(request);
            }
        });

        // The cache lives in a subdirectory named cacheName under the app's cache directory, for
        // example <cacheDir>/http for cacheName "http".
        if (shouldUseDiskCache) {
            File cacheDirectory = new File(context.getCacheDir().getAbsolutePath(), cacheName);
            builder.cache(new Cache(cacheDirectory, cacheSize));
        }

        // A null or empty array installs no pinner. Each configuration adds one pin, and several
        // pins for the same host are all accepted by OkHttp.
        if (pinningConfigurations != null && pinningConfigurations.length > 0) {
            CertificatePinner.Builder certificatePinnerBuilder = new CertificatePinner.Builder();
            for (SslCertificatePinningConfiguration pinningConfiguration : pinningConfigurations) {
                // A host with one label gets the wildcard prefix. "api.example.com" splits into 3
                // parts and is pinned as is, while "example" splits into 1 and is pinned as
                // "*.example".
                String[] splittedHost = pinningConfiguration.getPinnedHost().split("\\.");
                if (splittedHost.length > 1) {
                    certificatePinnerBuilder.add(pinningConfiguration.getPinnedHost(),
                            getCertificatePinningString(pinningConfiguration));
                } else {
                    certificatePinnerBuilder.add(StringUtil.concatStrings(WILDCARD_PREFIX, pinningConfiguration.getPinnedHost()),
                            getCertificatePinningString(pinningConfiguration));
                }
            }
            builder.certificatePinner(certificatePinnerBuilder.build());
        }

        // The trust manager is only used together with a socket factory. Without one, the
        // single-argument form is used.
        if (sslSocketFactory != null) {
            if (trustManager != null) {
                builder.sslSocketFactory(sslSocketFactory, trustManager);
            } else {
                builder.sslSocketFactory(sslSocketFactory);
            }
        }
        return builder.build();
    }

    /**
     * Builds the OkHttp request in a fixed order: default headers, URL and body, method, and
     * finally the request's explicit headers, so that those replace any default of the same name.
     * Computing Content-Length can throw IOException.
     */
    @NonNull
    public static Request createOkHttpRequest(@NonNull HttpRequest httpRequest) throws IOException, IllegalArgumentException {
        Request.Builder builder = new Request.Builder();

        // Accept lists the request's accepted content types, joined by ", ".
        builder.addHeader("Accept", getAcceptedContentTypesAsString((httpRequest)));

        // Copies a non-blank Authorization value into X-Redirect-Workaround so the client's
        // interceptor can restore it after a redirect.
        if(httpRequest.keepAuthorizationHeaderOnRedirect()) {
            String authorizationValue = httpRequest.getHeaders().get("Authorization");

            if(!StringUtil.isBlank(authorizationValue)) {
                builder.addHeader("X-Redirect-Workaround", authorizationValue);
            }
        }

        Charset acceptedCharset = httpRequest.getAcceptedCharset();
        if (acceptedCharset != null) {
            builder.addHeader("Accept-Charset", acceptedCharset.name());
        }
        // The body defaults to an empty string, so methods that carry a body still get a
        // zero-length one when getBody() is null.
        String body = "";
        String endpoint;

        if (!StringUtil.isBlank(httpRequest.getEndpoint())) {
            endpoint = Uri.withAppendedPath(httpRequest.getBaseUrl(), httpRequest.getEndpoint()).toString();
        } else {
            endpoint = httpRequest.getBaseUrl().toString();
        }
        JSONObject parameters = httpRequest.getBody();
        // A JSON body sets Content-Type to application/json with a utf-8 charset and is sent as
        // the object's toString() text.
        if (parameters != null) {
            builder.addHeader("Content-Type", contentTypeWithCharset("application/json", Charsets.UTF_8));
            body = parameters.toString();
        }
            RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, body);
            Map<String, String> parametersMap = httpRequest.getParameters();
            int parameterMode = httpRequest.getParameterEncoding();
            // With parameters, mode 2 sends them as a form body, replacing the body built above,
            // and mode 1 appends them to the URL as a query string. Without parameters, the plain
            // endpoint is the URL.
            if (parametersMap != null && !parametersMap.isEmpty()) {
                if (parameterMode == 2) {

                    builder.addHeader("Content-Type",
                            contentTypeWithCharset("application/x-www-form-urlencoded", Charsets.UTF_8));

                    FormBody.Builder requestBodyBuilder = new FormBody.Builder();

                    for(String key : parametersMap.keySet()) {
                        // Every key is sent; a null value goes through StringUtil.defaultString
                        // instead of being skipped.
                        requestBodyBuilder.add(key, StringUtil.defaultString(parametersMap.get(key)));
                    }

                    requestBody = requestBodyBuilder.build();
                    builder.url(endpoint);
                } else if (parameterMode == 1) {
                    builder.url(StringUtil.concatStrings(endpoint, getParametersAsUrlString(parametersMap)));
                }
            } else {
                builder.url(endpoint);
            }

            // POST, PUT, PATCH and DELETE carry the body, each with an explicit Content-Length.
            // HEAD and GET send no body, and any other method name leaves OkHttp's default of GET.
            switch (httpRequest.getMethod()) {
                case "POST":

                    builder.post(requestBody);
                    // contentLength() measures the encoded body, for example 2 for the JSON text
                    // "{}" and 0 for the empty default.
                    builder.addHeader("Content-Length", String.valueOf(requestBody.contentLength()));
                    break;

                case "PUT":
                    builder.put(requestBody);
                    builder.addHeader("Content-Length", String.valueOf(requestBody.contentLength()));
                    break;

                case "PATCH":
                    builder.patch(requestBody);
                    builder.addHeader("Content-Length", String.valueOf(requestBody.contentLength()));
                    break;

                case "DELETE":
                    builder.delete(requestBody);
                    builder.addHeader("Content-Length", String.valueOf(requestBody.contentLength()));
                    break;

                case "HEAD":
                    builder.head();
                    break;

                case "GET":
                    builder.get();
                    break;
            }

            // Explicit headers are applied last. Removing each name first makes it replace, not
            // add to, a header set above such as Accept or Content-Type.
            Map<String, String> explicitHeaders = httpRequest.getHeaders();
            for(String key : explicitHeaders.keySet()) {
                builder.removeHeader(key);
                builder.addHeader(key, explicitHeaders.get(key));
            }

        return  builder.build();
    }

    /**
     * Checks an OkHttp response against what the request accepts, then wraps it. An unknown status
     * code throws HttpInvalidResponseException carrying the raw code. A SourceHttpRequest must
     * come with a source and is wrapped as a SourceHttpResponse; every other request is wrapped
     * with data, which may be null.
     */
    public static @NonNull HttpResponse createHttpResponse(@NonNull HttpRequest httpRequest,
                                                           @NonNull Response okResponse,
                                                           @Nullable byte[] data,
                                                           @Nullable Source source)
            throws HttpException {
        HttpStatus status = HttpStatus.fromStatusCode(okResponse.code());
        if (status == null) {
            throw new HttpInvalidResponseException("Invalid HTTP status code received.",
                    okResponse.code());
        } else {
            ResponseBody body = okResponse.body();
            // Content checks run only when there is a body and data is non-empty. So an empty body
            // passes with any Content-Type, as does a response passed with null data.
            if (body != null && data != null && data.length > 0) {
                MediaType mediaType = body.contentType();
                // A rejected media type fails with both sides in the message, for example "Invalid
                // Content-Type: text/html vs Accepted: application/json".
                if (!isAcceptedMediaType(httpRequest, mediaType)) {
                    throw new HttpResponseDeserializationException(
                            "Invalid Content-Type: " + (mediaType != null ? mediaType.type().toLowerCase(Locale.US) +
                                    "/" + mediaType.subtype() : "null") + " vs Accepted: " +
                                    getAcceptedContentTypesAsString(httpRequest));
                }

                Charset acceptedCharset = httpRequest.getAcceptedCharset();
                Charset charset = mediaType != null ? mediaType.charset() : null;
                // Charsets are compared only when the response declares one and the request names
                // one; a missing charset on either side passes.
                if (charset != null && acceptedCharset != null && !acceptedCharset.equals(charset)) {
                    throw new HttpResponseDeserializationException(
                            "Invalid Content-Type-Encoding: " + charset.displayName() + " vs Accepted: " +
                                    acceptedCharset.displayName());
                }
            }

            // Headers become a multimap so that a repeated header name keeps all its values.
            Map<String, List<String>> headers = okResponse.headers().toMultimap();

            HttpResponse response;
            if (httpRequest instanceof SourceHttpRequest) {
                if (source == null) {
                    throw new HttpResponseDeserializationException(
                            "Expected a source from a response but it was not available.");
                }

                response = new SourceHttpResponse(status, headers, source);
            } else {
                response = new HttpResponse(status, headers, data);
            }

            return response;
        }
    }

    @NonNull
    public static String getResponseFilename(@NonNull HttpRequest httpRequest,
                                             @Nullable String customUrl) {
        String endpoint;
        if (!StringUtil.isBlank(customUrl)) {
            endpoint = customUrl;
        } else if (!StringUtil.isBlank(httpRequest.getEndpoint())) {
            endpoint = Uri.withAppendedPath(httpRequest.getBaseUrl(),
                    httpRequest.getEndpoint()).toString();
        } else {
            endpoint = httpRequest.getBaseUrl().toString();
        }

        if (endpoint.endsWith("/")) {
            endpoint = endpoint.substring(0, endpoint.length() - 1);
        }

        String parameters;
        // Parameters are added only for ParameterEncoding.URL; a non-null but empty map still adds
        // "?".
        if (httpRequest.getParameters() != null
                && httpRequest.getParameterEncoding() == ParameterEncoding.URL) {
            parameters = getParametersAsUrlString(httpRequest.getParameters());
        } else {
            parameters = "";
        }

        return httpRequest.getMethod().toLowerCase(Locale.US) + "_" +
                endpoint.replace("https://", "")
                        .replace("http://", "")
                        .replaceAll("/", "_") + parameters;
    }

    /**
     * Appends the charset name in lower case: "application/json" with a charset named UTF-8 gives
     * "application/json; charset=utf-8".
     */
    @NonNull
    static String contentTypeWithCharset(@NonNull String contentType, @NonNull Charset charset) {
        return contentType + "; charset=" + charset.name().toLowerCase(Locale.US);
    }

    /**
     * An empty accepted list accepts anything, even a null media type. Otherwise a null type is
     * rejected, and type/subtype must equal one entry ignoring case. Parameters are not compared,
     * so "Application/JSON; charset=utf-8" matches an accepted "application/json". The loop stops
     * at the first match.
     */
    static boolean isAcceptedMediaType(@NonNull HttpRequest httpRequest, @Nullable MediaType mediaType) {
        boolean accepted = false;
        if (httpRequest.getAcceptedContentTypes().isEmpty()) {
            accepted = true;
        } else if (mediaType != null) {
            String contentType = mediaType.type() + "/" + mediaType.subtype();
            Iterator<String> iterator = httpRequest.getAcceptedContentTypes().iterator();

            while (iterator.hasNext() && !accepted) {
                String acceptedContentType = iterator.next();
                accepted = acceptedContentType.toLowerCase(Locale.US)
                        .equals(contentType.toLowerCase(Locale.US));
            }
        }

        return accepted;
    }

    /**
     * Used for the Accept header and for error messages: ["application/json", "text/plain"] gives
     * "application/json, text/plain".
     */
    @NonNull
    static String getAcceptedContentTypesAsString(@NonNull HttpRequest httpRequest) {
        return StringUtil.concatStringsWithSeparator(", ",
                httpRequest.getAcceptedContentTypes().toArray(new String[]{}));
    }

    /**
     * Formats a pin as "sha1/" or "sha256/" followed by the base64 fingerprint; any other hash
     * type yields null.
     */
    @Nullable
    static String getCertificatePinningString(@NonNull SslCertificatePinningConfiguration pinningConfiguration) {
        String pinning = null;
        switch (pinningConfiguration.getSslCertificateFingerprintHashType()) {
            case HashType.SHA1:
                pinning = StringUtil.concatStrings(PREFIX_SHA1, pinningConfiguration.getSslCertificateFingerprintBase64Encoded());
                break;
            case HashType.SHA256:
                pinning = StringUtil.concatStrings(PREFIX_SHA256, pinningConfiguration.getSslCertificateFingerprintBase64Encoded());
                break;
        }
        return pinning;
    }

    /**
     * Builds a query string that begins with "?", encoding keys and values with Uri.encode. A null
     * value writes the key alone, and entries follow the map's iteration order. For example, {q="a
     * b", flag=null} in that order gives "?q=a%20b&flag", and an empty map gives just "?".
     */
    @NonNull
    static String getParametersAsUrlString(@NonNull Map<String, String> parameters) {
        StringBuilder parameterBuilder = new StringBuilder("?");
        int i = 1;

        String key;
        String value;
        for (Iterator keyIterator = parameters.keySet().iterator(); keyIterator.hasNext(); ++i) {
            key = (String) keyIterator.next();
            value = parameters.get(key);
            parameterBuilder.append(Uri.encode(key));
            if (value != null) {
                parameterBuilder.append("=").append(Uri.encode(value));
            }

            // i counts entries from 1, so "&" goes between entries and never after the last one.
            if (i < parameters.size()) {
                parameterBuilder.append("&");
            }
        }

        return parameterBuilder.toString();
    }
}
