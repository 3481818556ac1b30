/*
 * Builds OkHttp clients from an HttpClientConfig and renders requests and responses as
 * separator-delimited log text. createOkHttp3Client validates the config first. It then applies
 * timeouts, an optional disk cache under the app cache directory, and, for SSL configs, a
 * certificate pinner fed by getCertificatePinningString plus an optional socket factory.
 * getFormattedRequestLog reads the request body through getRequestBodyAsString.
 * getFormattedResponseLog instead takes the body text and length the caller already read. All
 * members are static, and the class holds no state.
 */
package de.ixmevex.httputility.client;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httputility.HttpConstants;
import de.ixmevex.logger.L;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import static de.ixmevex.utility.util.StringUtil.NEWLINE;
import static de.ixmevex.utility.util.StringUtil.concatStrings;
import static de.ixmevex.utility.util.StringUtil.defaultString;
import static de.ixmevex.utility.util.StringUtil.isBlank;

/**
 * static methods for basic http functionality
 *
 * @deprecated Use de.ixmevex.httpclient.requestmanager package
 */
@Deprecated
public class HttpClientUtility {

    private static final String LOG_ENTRY_SEPARATOR = "--------------------------------";
    private static final String LOG_ENTRY_URL = "Url: ";
    private static final String LOG_ENTRY_METHOD = "Method: ";
    private static final String LOG_ENTRY_PROTOCOL = "Protocol: ";
    private static final String LOG_ENTRY_STATUS = "Status: ";
    private static final String LOG_ENTRY_MESSAGE = "Message: ";
    private static final String LOG_ENTRY_SUCCESSFUL = "Successful: ";
    private static final String LOG_ENTRY_REDIRECTED = "Redirected: ";
    private static final String LOG_ENTRY_HEADERS = "Headers: ";
    private static final String LOG_ENTRY_CONTENT_LENGTH = "Content-Length: ";
    private static final String LOG_ENTRY_BODY = "Body: ";
    private static final String LOG_ENTRY_REQUEST_BODY_NOT_READABLE = "Could not read request body.";
    /**
     * Prepended to single-label hosts, so 'example' is pinned as '*.example' and the pin covers
     * its subdomains rather than the bare name.
     */
    private static final String WILDCARD_PREFIX = "*.";
    /**
     * Pin prefixes in OkHttp's 'algorithm/base64' form. 'sha256/' plus fingerprint 'AbC=' gives
     * 'sha256/AbC='.
     */
    private static final String PREFIX_SHA1 = "sha1/";
    private static final String PREFIX_SHA256 = "sha256/";

    /**
     * The constructor of this class is only for internal use.
     */
    private HttpClientUtility() {
        // Nothing to do
    }

    @NonNull
    public static OkHttpClient createOkHttp3Client(@NonNull Context context, @NonNull HttpClientConfig httpClientConfig) throws IllegalArgumentException {
        // A named cache with a size of zero or less is rejected before any builder or directory
        // work. A blank name means no cache, and the size is then ignored.
        if (!isBlank(httpClientConfig.getCacheName()) && httpClientConfig.getCacheSize() <= 0) {
            throw new IllegalArgumentException("Cache size is 0 or negative.");
        }

        // An SSL config must supply at least one pinning entry; otherwise client creation fails
        // with IllegalArgumentException.
        if (httpClientConfig.isSslConnection() &&
                (httpClientConfig.getSslCertificatePinningConfigurations() == null
                        || httpClientConfig.getSslCertificatePinningConfigurations().length == 0)) {
            throw new IllegalArgumentException("Ssl certificate pinning configuration may not be null or empty for a SSL connection!");
        }

        // Both timeouts come straight from the config getters and are interpreted as seconds.
        OkHttpClient.Builder okHttpClientBuilder =
                new OkHttpClient.Builder()
                        .readTimeout(httpClientConfig.getReadTimeOutInSeconds(), TimeUnit.SECONDS)
                        .connectTimeout(httpClientConfig.getConnectTimeOutInSeconds(), TimeUnit.SECONDS);

        if (!isBlank(httpClientConfig.getCacheName())) {
            // The cache lives in a subdirectory named by getCacheName inside the app's cache
            // directory. getCacheSize gives its maximum size in bytes.
            File cacheDirectory = new File(context.getCacheDir().getAbsolutePath(), httpClientConfig.getCacheName());
            Cache cache = new Cache(cacheDirectory, httpClientConfig.getCacheSize());
            okHttpClientBuilder.cache(cache);
        }

        if (httpClientConfig.isSslConnection()) {

            CertificatePinner.Builder certificatePinnerBuilder = new CertificatePinner.Builder();

            for (HttpClientConfig.SslCertificatePinningConfiguration sslCertificatePinningConfiguration : httpClientConfig.getSslCertificatePinningConfigurations()) {
                // Splitting on a literal dot counts the host labels. 'api.example.com' yields 3
                // parts and is pinned as given, while 'localhost' yields 1 and becomes
                // '*.localhost'.
                String[] splittedHost = sslCertificatePinningConfiguration.getSslHost().split("\\.");
                String certificatePinningString = getCertificatePinningString(sslCertificatePinningConfiguration);
                // getCertificatePinningString returns null for NONE or an unknown hash type; such an
                // entry has no pin, so nothing is added for it.
                if (certificatePinningString == null) {
                    continue;
                }
                if (splittedHost.length > 1) {
                    certificatePinnerBuilder.add(sslCertificatePinningConfiguration.getSslHost(), certificatePinningString);
                } else {
                    certificatePinnerBuilder.add(concatStrings(WILDCARD_PREFIX, sslCertificatePinningConfiguration.getSslHost()), certificatePinningString);
                }
            }

            // The pinner is installed even if every entry was skipped, in which case it holds no
            // pins.
            okHttpClientBuilder.certificatePinner(certificatePinnerBuilder.build());

            // A custom factory applies only when the config supplies one; otherwise OkHttp keeps
            // its default. With a trust manager the two-argument overload is used, and without one
            // the factory is passed alone.
            if (httpClientConfig.getSslSocketFactory() != null) {
                if(httpClientConfig.getX509TrustManager() != null) {
                    okHttpClientBuilder.sslSocketFactory(httpClientConfig.getSslSocketFactory(),
                            httpClientConfig.getX509TrustManager());
                }else{
                    okHttpClientBuilder.sslSocketFactory(httpClientConfig.getSslSocketFactory());
                }
            }
        }

        return okHttpClientBuilder.build();
    }

    @NonNull
    public static String getFormattedRequestLog(@NonNull Request request) {
        // Starts with a newline so the block begins on its own line when appended after a log
        // prefix. Every section is closed by a separator line.
        StringBuilder sb = new StringBuilder(NEWLINE);
        sb.append(LOG_ENTRY_SEPARATOR).append(NEWLINE);
        sb.append(LOG_ENTRY_URL).append(request.url()).append(NEWLINE);
        sb.append(LOG_ENTRY_SEPARATOR).append(NEWLINE);
        sb.append(LOG_ENTRY_METHOD).append(request.method()).append(NEWLINE);
        sb.append(LOG_ENTRY_SEPARATOR).append(NEWLINE);
        // OkHttp's Headers.toString already ends each header with a newline, so no NEWLINE is
        // appended before the next separator.
        sb.append(LOG_ENTRY_HEADERS).append(NEWLINE).append(request.headers().toString());
        sb.append(LOG_ENTRY_SEPARATOR).append(NEWLINE);
        // A request without a body, such as a GET, shows an empty value. A body that fails to
        // serialise shows a fixed message instead.
        sb.append(LOG_ENTRY_BODY).append(getRequestBodyAsString(request.body())).append(NEWLINE);
        sb.append(LOG_ENTRY_SEPARATOR).append(NEWLINE);

        return sb.toString();
    }

    /**
     * The caller supplies the body text and content length, so this method never reads or closes
     * the response body and can run after the body has been consumed.
     */
    @NonNull
    public static String getFormattedResponseLog(@NonNull Response response, @NonNull String responseBodyString, long contentLength) {
        StringBuilder sb = new StringBuilder(NEWLINE);
        sb.append(LOG_ENTRY_SEPARATOR).append(NEWLINE);
        sb.append(LOG_ENTRY_PROTOCOL).append(response.protocol()).append(NEWLINE);
        sb.append(LOG_ENTRY_SEPARATOR).append(NEWLINE);
        sb.append(LOG_ENTRY_STATUS).append(response.code()).append(NEWLINE);
        sb.append(LOG_ENTRY_SEPARATOR).append(NEWLINE);
        sb.append(LOG_ENTRY_MESSAGE).append(response.message()).append(NEWLINE);
        sb.append(LOG_ENTRY_SEPARATOR).append(NEWLINE);
        sb.append(LOG_ENTRY_SUCCESSFUL).append(response.isSuccessful()).append(NEWLINE);
        sb.append(LOG_ENTRY_SEPARATOR).append(NEWLINE);
        sb.append(LOG_ENTRY_REDIRECTED).append(response.isRedirect()).append(NEWLINE);
        sb.append(LOG_ENTRY_SEPARATOR).append(NEWLINE);
        sb.append(LOG_ENTRY_HEADERS).append(NEWLINE).append(response.headers().toString());
        sb.append(LOG_ENTRY_SEPARATOR).append(NEWLINE);
        sb.append(LOG_ENTRY_CONTENT_LENGTH).append(contentLength).append(NEWLINE);
        sb.append(LOG_ENTRY_SEPARATOR).append(NEWLINE);
        // Unlike the request log, the body starts on its own line below its label.
        sb.append(LOG_ENTRY_BODY).append(NEWLINE).append(responseBodyString).append(NEWLINE);
        sb.append(LOG_ENTRY_SEPARATOR).append(NEWLINE);

        return sb.toString();
    }

    /**
     * This methods determines if a given url is a SSL url depending on the given {@code URL String}.
     * @param url The given URL
     *
     * @return {@code true} if url contains {@value HttpConstants#PREFIX_HTTPS}, false otherwise.
     */
    public static boolean isUsingSSL(@Nullable String url) {
        return defaultString(url).contains(HttpConstants.PREFIX_HTTPS);
    }

    @Nullable
    private static String getCertificatePinningString(@NonNull HttpClientConfig.SslCertificatePinningConfiguration sslCertificatePinningConfiguration) {
        String certificatePinningString = null;
        // Maps the hash type to an OkHttp pin string. Type 2 with fingerprint 'AbC=' gives
        // 'sha256/AbC=', and type 1 gives 'sha1/AbC='.
        switch (sslCertificatePinningConfiguration.getSslCertificateFingerprintHashType()) {
            case HashType.SHA1:
                certificatePinningString = concatStrings(PREFIX_SHA1, sslCertificatePinningConfiguration.getSslCertificateFingerprintBase64Encoded());
                break;
            case HashType.SHA256:
                certificatePinningString = concatStrings(PREFIX_SHA256, sslCertificatePinningConfiguration.getSslCertificateFingerprintBase64Encoded());
                break;
            case HashType.NONE:
            default:
                break;
        }

        return certificatePinningString;
    }


    @NonNull
    private static String getRequestBodyAsString(@Nullable RequestBody requestBody) {
        String requestBodyString;
        // A missing body is logged as an empty value rather than treated as an error.
        if (requestBody == null) {
            requestBodyString = "";
        } else {
            try {
                Buffer buffer = new Buffer();
                // The body is serialised into an in-memory okio Buffer and decoded as UTF-8
                // whatever its declared content type. Binary bodies therefore appear as garbled
                // text.
                requestBody.writeTo(buffer);
                requestBodyString = buffer.readUtf8();
            } catch (IOException e) {
                // The failure is logged as a warning and replaced by a fixed message, so the log
                // formatter always receives a string.
                L.w(e, "IOException while reading request body.");
                requestBodyString = LOG_ENTRY_REQUEST_BODY_NOT_READABLE;
            }
        }

        return requestBodyString;
    }
}
