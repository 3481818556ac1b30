package de.ixmevex.httpclient.requestmanager.web;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.v4.content.ContextCompat;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.AsyncCallbackUtil;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.ParameterEncoding;
import de.ixmevex.httpclient.SourceHttpRequest;
import de.ixmevex.httpclient.exceptions.HttpException;
import de.ixmevex.httpclient.exceptions.HttpNetworkException;
import de.ixmevex.httpclient.exceptions.HttpRequestSerializationException;
import de.ixmevex.httpclient.exceptions.HttpResponseDeserializationException;
import de.ixmevex.httpclient.requestmanager.OkHttpUtil;
import de.ixmevex.httpclient.requestmanager.RequestManager;
import de.ixmevex.logger.L;
import de.ixmevex.utility.constants.Charsets;
import de.ixmevex.utility.util.StringUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.Source;

import org.json.JSONException;
import org.json.JSONObject;

public class WebRequestManager implements RequestManager
{
    /**
     * Holds an OkHttpClient instance.
     */
    @NonNull
    private final OkHttpClient okHttpClient;

    /**
     * Holds a Content provider Context object.
     */
    @NonNull
    private final Context context;

    /**
     * Specifies whether responses should be dumped into a specific folder on the device's external storage or
     * not.
     */
    private final boolean dumpResponses;

    /**
     * Holds the folder name for dumping responses to the device's external storage.
     */
    @NonNull
    private final String dumpFolderName;

    /**
     * Holds a configuration for file names of dumped responses.
     */
    @Nullable
    private final Map<String, String> urlRegexFilenameMap;

    /**
     * Specifies whether to log sensitive content, such as requests, responses - including tokens in headers -
     * or not. Do only use for debugging purposes as this allows anyone with root permissions to retrieve the
     * log string and read the sensitive content.
     */
    private final boolean logSensitiveContent;

    private static final String LOG_ENTRY_REQUEST_BODY_NOT_READABLE = "Could not read request body.";

    /**
     * Initializes a newly created WebRequestManager with the supplied configuration parameters.
     *
     * @param context                A Context object to access content providers.
     * @param readTimeout            Defines the read timeout of a request.
     * @param readTimeoutUnit        The <code>TimeUnit</code> that goes with the read timeout.
     * @param writeTimeout           Defines the write timeout of a request.
     * @param writeTimeoutUnit       The <code>TimeUnit</code> that goes with the write timeout.
     * @param connectTimeout         Defines the connection timeout of a request.
     * @param connectTimeoutUnit     The <code>TimeUnit</code> that goes with the connection timeout.
     * @param followRedirects        Specifies whether requests should be automatically redirected by the client
     *                               or not.
     * @param followProtocolRedirects Specifies whether protocols redirects should be automatically handled by
     *                                 the client or not.
     * @param retryOnConnectionFailure Specifies whether the client should retry requests upon failures or not.
     * @param useCache               Specifies whether a caching mechanism should be applied to responses or
     *                               not.
     * @param cacheName              Defines the name of the cache (a directory within the application's cache
     *                               directory).
     * @param cacheSize              Defines the size of the cache in bytes.
     * @param pinningConfigurations  Defines endpoints and corresponding SSL certificate hashes for which
     *                               certificate pinning should be applied.
     * @param sslSocketFactory       The socket factory that should be used. If a factory is provided a
     *                               X509TrustManager must also be supplied.
     * @param x509TrustManager       The x509 trust manager that should be used. If a manager is provided a
     *                               SSLSocketFactory must also be supplied.
     * @param dumpResponses          Specifies whether responses should be dumped into a specific folder on the
     *                               device's external storage or not.
     * @param dumpFolderName         Defines the folder name for dumping responses.
     * @param urlRegexFilenameMap    Defines a configuration for file names of dumped responses based on a
     *                               mapping between a request's URL and a regular expression.
     * @param logSensitiveContent    Specifies whether to log sensitive content, such as requests, responses as
     *                               well as tokens in headers.
     * @throws IllegalArgumentException Thrown if responses should be dumped and the supplied dumpFolderName
     *                                  was blank.
     * @throws IllegalStateException    Thrown if a custom x509TrustManager was supplied together with a default
     *                                  <code>SSLSocketFactory</code>.
     */
    private WebRequestManager(@NonNull final Context context, final long readTimeout, @NonNull final TimeUnit readTimeoutUnit, final long writeTimeout, @NonNull final TimeUnit writeTimeoutUnit, final long connectTimeout, @NonNull final TimeUnit connectTimeoutUnit,
                              final boolean followRedirects, final boolean followProtocolRedirects, final boolean retryOnConnectionFailure, final boolean useCache, @NonNull final String cacheName, final long cacheSize, @Nullable final SslCertificatePinningConfiguration[] pinningConfigurations, @Nullable final SSLSocketFactory sslSocketFactory, @Nullable final X509TrustManager x509TrustManager, final boolean dumpResponses,
                              @NonNull final String dumpFolderName, @Nullable final Map<String, String> urlRegexFilenameMap, final boolean logSensitiveContent) throws IllegalArgumentException, IllegalStateException
    {
        this.context = context;
        // The client is built before the dump folder check, so a blank folder name is reported
        // only after the client settings were accepted.
        this.okHttpClient = OkHttpUtil.createOkHttpClient(context, readTimeout, readTimeoutUnit, writeTimeout, writeTimeoutUnit, connectTimeout, connectTimeoutUnit, followRedirects, followProtocolRedirects, retryOnConnectionFailure, useCache, cacheName, cacheSize, pinningConfigurations, sslSocketFactory, x509TrustManager);

        // The folder name is only checked when dumping is enabled, so a blank name is accepted
        // while dumping is off.
        if (dumpResponses && StringUtil.isBlank(dumpFolderName))
        {
            throw new IllegalArgumentException("Dump folder name may not be blank.");
        }

        this.dumpResponses = dumpResponses;
        this.dumpFolderName = dumpFolderName;
        this.urlRegexFilenameMap = urlRegexFilenameMap;
        this.logSensitiveContent = logSensitiveContent;
    }

    /**
     * Transforms the supplied {@link HttpRequest} object into a <code>cURL</code> command string.
     *
     * @param httpRequest The HttpRequest which should be transformed into a cURL command string.
     * @return The transformed cURL command string.
     */
    @NonNull
    static String getRequestAsCurlCommand(@NonNull final HttpRequest httpRequest)
    {
        final StringBuilder curlCommand = new StringBuilder(StringUtil.NEWLINE);

        curlCommand.append("--------------------------------").append(StringUtil.NEWLINE);
        curlCommand.append("curl -i -L --compressed").append(" \\\n\t");

        if (!httpRequest.getMethod().equals("GET"))
        {
            curlCommand.append("-X ").append(httpRequest.getMethod()).append(" \\\n\t");
        }

        final Map<String, String> parameters = httpRequest.getParameters();
        final String endpoint = httpRequest.getEndpoint();

        // Without an endpoint the base URL is used as it is; with one, the endpoint is appended as
        // a path segment.
        if (endpoint != null)
        {
            curlCommand.append(Uri.withAppendedPath(httpRequest.getBaseUrl(), endpoint).toString());
        }
        else
        {
            curlCommand.append(httpRequest.getBaseUrl());
        }

        // Parameter encoding 1: parameters are appended to the URL
        if (parameters != null && httpRequest.getParameterEncoding() == ParameterEncoding.URL)
        {
            curlCommand.append("?");

            boolean isFirstParameter = true;
            for (String key : parameters.keySet())
            {
                if (!isFirstParameter)
                {
                    curlCommand.append("&");
                }

                curlCommand.append(Uri.encode(key));

                String val = parameters.get(key);

                if (val != null)
                {
                    curlCommand.append("=").append(Uri.encode(val));
                }

                isFirstParameter = false;
            }
        }

        curlCommand.append(" \\\n\t");

        String body = null;
        boolean hasBody;
        final boolean hasJSONBody = httpRequest.getBody() != null;
        // Parameter encoding 2: parameters are sent url form encoded in the body
        final boolean hasURLFormEncodedParameters = parameters != null && !parameters.isEmpty() && httpRequest.getParameterEncoding() == ParameterEncoding.URL_FORM;

        // A form encoded body is only emitted for non-GET methods; a JSON body is emitted for any
        // method, including GET.
        hasBody = hasJSONBody || (hasURLFormEncodedParameters && !"GET".equals(httpRequest.getMethod()));

        if (hasURLFormEncodedParameters)
        {
            final StringBuilder stringBuilder = new StringBuilder();

            boolean isFirstParameter = true;
            for (String key : parameters.keySet())
            {
                if (!isFirstParameter)
                {
                    stringBuilder.append("&");
                }

                // In the form encoded body a null value becomes an empty string, so the same map
                // gives "a=1&flag=" here, unlike the URL form above.
                stringBuilder.append(Uri.encode(key)).append("=").append(Uri.encode(StringUtil.defaultString(parameters.get(key))));

                isFirstParameter = false;
            }

            body = stringBuilder.toString();
        }

        final Map<String, String> headers = httpRequest.getHeaders();

        // Check to put the accept header
        if (!headers.containsKey("Accept"))
        {
            curlCommand.append("-H '").append("Accept").append(": ").append(StringUtil.concatStringsWithSeparator(", ", httpRequest.getAcceptedContentTypes().toArray(new String[0]))).append("'").append(" \\\n\t");
        }

        // Check to put the accept charset header
        final Charset charset = httpRequest.getAcceptedCharset();

        if (charset != null && !headers.containsKey("Accept-Charset"))
        {
            curlCommand.append("-H '").append("Accept-Charset").append(": ").append(charset.name()).append("'").append(" \\\n\t");
        }

        // Check to put the content type header
        if (hasURLFormEncodedParameters && !headers.containsKey("Content-Type"))
        {
            curlCommand.append("-H '").append("Content-Type").append(": ").append("application/x-www-form-urlencoded").append("; charset=").append(Charsets.UTF_8.name().toLowerCase(Locale.US)).append("'").append(" \\\n\t");
        }
        else if (hasJSONBody && !headers.containsKey("Content-Type"))
        {
            curlCommand.append("-H '").append("Content-Type").append(": ").append("application/json").append("; charset=").append(Charsets.UTF_8.name().toLowerCase(Locale.US)).append("'").append(" \\\n\t");
        }

        // Add header fields
        for (Map.Entry<String, String> header : headers.entrySet())
        {
            curlCommand.append("-H '").append(header.getKey()).append(": ").append(header.getValue()).append("'").append(" \\\n\t");
        }

        // Add body
        if (hasJSONBody && !hasURLFormEncodedParameters)
        {
            final JSONObject jsonObject = httpRequest.getBody();

            body = jsonObject.toString();
        }

        if (hasBody)
        {
            if (!headers.containsKey("Content-Length"))
            {
                // The Content-Length is the string length of the body, which counts characters,
                // not bytes; it matches the byte count only for ASCII bodies, for example
                // "a=1&b=2" gives 7.
                curlCommand.append("-H '").append("Content-Length").append(": ").append(body.length()).append("'").append(" \\\n\t");
            }

            curlCommand.append("-d '").append(body).append("'").append(" \\\n\t");
        }

        curlCommand.append("--------------------------------");

        return curlCommand.toString();
    }

    /**
     * Creates a formatted string for the supplied <code>Request</code>.
     *
     * @param okHttpRequest The <code>Request</code> to be formatted.
     * @return The formatted string for the supplied <code>Request</code>.
     */
    @NonNull
    static String getFormattedRequestLog(@NonNull final Request okHttpRequest)
    {
        final StringBuilder logLine = new StringBuilder(StringUtil.NEWLINE);

        logLine.append("--------------------------------").append(StringUtil.NEWLINE);
        logLine.append("Url: ").append(okHttpRequest.url()).append(StringUtil.NEWLINE);
        logLine.append("--------------------------------").append(StringUtil.NEWLINE);
        logLine.append("Method: ").append(okHttpRequest.method()).append(StringUtil.NEWLINE);
        logLine.append("--------------------------------").append(StringUtil.NEWLINE);
        logLine.append("Headers: ").append(StringUtil.NEWLINE).append(okHttpRequest.headers().toString());
        logLine.append("--------------------------------").append(StringUtil.NEWLINE);
        logLine.append("Body: ").append(getRequestBodyAsString(okHttpRequest.body())).append(StringUtil.NEWLINE);
        logLine.append("--------------------------------").append(StringUtil.NEWLINE);

        return logLine.toString();
    }

    /**
     * Creates a formatted string for the supplied <code>Response</code>.
     *
     * @param okHttpResponse The <code>Response</code> that should be formatted.
     * @param responseBody   The byte array of the okHttpResponse's body.
     * @return A formatted log line as string.
     */
    @NonNull
    static String getFormattedResponseLog(@NonNull final Response okHttpResponse, @Nullable final byte[] responseBody)
    {
        final StringBuilder logLine = new StringBuilder(StringUtil.NEWLINE);
        final Request request = okHttpResponse.request();

        logLine.append("--------------------------------").append(StringUtil.NEWLINE);
        logLine.append("Url: ").append(request.url()).append(StringUtil.NEWLINE);
        logLine.append("--------------------------------").append(StringUtil.NEWLINE);
        logLine.append("Method: ").append(request.method()).append(StringUtil.NEWLINE);
        logLine.append("--------------------------------").append(StringUtil.NEWLINE);
        logLine.append("Protocol: ").append(okHttpResponse.protocol()).append(StringUtil.NEWLINE);
        logLine.append("--------------------------------").append(StringUtil.NEWLINE);
        logLine.append("Status: ").append(okHttpResponse.code()).append(StringUtil.NEWLINE);
        logLine.append("--------------------------------").append(StringUtil.NEWLINE);
        logLine.append("Message: ").append(okHttpResponse.message()).append(StringUtil.NEWLINE);
        logLine.append("--------------------------------").append(StringUtil.NEWLINE);
        logLine.append("Successful: ").append(okHttpResponse.isSuccessful()).append(StringUtil.NEWLINE);
        logLine.append("--------------------------------").append(StringUtil.NEWLINE);
        logLine.append("Redirected: ").append(okHttpResponse.isRedirect()).append(StringUtil.NEWLINE);
        logLine.append("--------------------------------").append(StringUtil.NEWLINE);
        logLine.append("Headers: ").append(StringUtil.NEWLINE).append(okHttpResponse.headers().toString());
        logLine.append("--------------------------------").append(StringUtil.NEWLINE);
        // The content length reported here is the number of bytes actually read, and 0 when no
        // bytes are available, not the Content-Length header.
        logLine.append("Content-Length: ").append(responseBody != null ? responseBody.length : 0).append(StringUtil.NEWLINE);
        logLine.append("--------------------------------").append(StringUtil.NEWLINE);

        String contentType = okHttpResponse.header("Content-Type");

        // TODO: Improve checks for readable content if required.
        if (contentType == null || contentType.contains("json") || contentType.contains("text") || contentType.contains("plain") || contentType.toLowerCase(Locale.US).contains("utf-8"))
        {
            // A null body prints the word "null" rather than an empty line, which also happens
            // when sensitive content is hidden.
            logLine.append("Body: ").append(StringUtil.NEWLINE).append(responseBody == null ? "null" : new String(responseBody, Charsets.UTF_8)).append(StringUtil.NEWLINE);
        }
        else
        {
            logLine.append("Body: ").append(StringUtil.NEWLINE).append("No readable body").append(StringUtil.NEWLINE);
        }

        logLine.append("--------------------------------").append(StringUtil.NEWLINE);

        return logLine.toString();
    }

    /**
     * Tries to read the content of the supplied <code>RequestBody</code>.
     *
     * @param requestBody The <code>RequestBody</code> of which the content should be read.
     * @return The content of the supplied <code>RequestBody</code> as <code>String</code>.
     */
    @NonNull
    private static String getRequestBodyAsString(@Nullable final RequestBody requestBody)
    {
        String requestBodyString;

        if (requestBody == null)
        {
            // A missing request body is logged as an empty string.
            requestBodyString = "";
        }
        else
        {
            try
            {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);

                // Writing the body into a buffer reads it completely, so a one-shot body could be
                // consumed by logging.
                requestBodyString = buffer.readUtf8();
            }
            catch (IOException e)
            {
                // A body that cannot be read does not fail the log line; a fixed placeholder text
                // is shown instead.
                L.w(e, "IOException while reading request body.");

                requestBodyString = LOG_ENTRY_REQUEST_BODY_NOT_READABLE;
            }
        }

        return requestBodyString;
    }

    @Override
    @WorkerThread
    public void performRequest(@NonNull final HttpRequest httpRequest, @Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<HttpResponse, HttpException> callback)
    {
        Request okHttpRequest;

        try
        {
            // Request creation errors, either IOException or IllegalArgumentException, are
            // reported through the callback and the method returns before anything is logged or
            // sent.
            okHttpRequest = OkHttpUtil.createOkHttpRequest(httpRequest);
        }
        catch (IOException | IllegalArgumentException e)
        {
            // Any issues related to request creation are indicated by an HttpRequestSerializationException.
            AsyncCallbackUtil.postError(new HttpRequestSerializationException(e), completionHandler, callback);
            return;
        }

        // The request is logged before it is executed, so it shows up in the log even when the
        // call fails with a network error.
        logRequest(httpRequest, okHttpRequest);

        final boolean isStreamingRequest = (httpRequest instanceof SourceHttpRequest);

        // The outer catch turns any IOException from executing the call into an
        // HttpNetworkException, while the inner catch turns failures while reading the body into
        // an HttpResponseDeserializationException, so the error type tells the caller which stage
        // failed.
        try
        {
            final Response okHttpResponse = okHttpClient.newCall(okHttpRequest).execute();

            Source source = null;
            byte[] responseBody = null;

            final ResponseBody okHttpResponseBody = okHttpResponse.body();

            try
            {
                if (okHttpResponseBody != null)
                {
                    // Streaming requests hand the open source to the response object instead of
                    // reading it into memory; responseBody stays null for them, so logging and
                    // dumping see no body.
                    if (isStreamingRequest)
                    {
                        // Read source on demand
                        source = okHttpResponseBody.source();
                    }
                    else
                    {
                        // Read body size bytes
                        responseBody = okHttpResponseBody.bytes();
                    }
                }

                // A 304 Not Modified response is never dumped, so a cached reply does not
                // overwrite or add an empty dump next to the original one.
                if (shouldDumpResponses() && okHttpResponse.code() != HttpStatus.NOT_MODIFIED.getStatusCode())
                {
                    dumpResponse(this.context, httpRequest, okHttpRequest, okHttpResponse, responseBody);
                }

                // An HttpException raised while building the response is posted as it is, without
                // being wrapped again.
                try
                {
                    logResponse(httpRequest, okHttpResponse, responseBody);

                    AsyncCallbackUtil.postResult(OkHttpUtil.createHttpResponse(httpRequest, okHttpResponse, responseBody, source), completionHandler, callback);
                }
                catch (HttpException e)
                {
                    AsyncCallbackUtil.postError(e, completionHandler, callback);
                }
            }
            catch (IOException e)
            {
                AsyncCallbackUtil.postError(new HttpResponseDeserializationException(e), completionHandler, callback);
            }
            finally
            {
                // Streamed bodies stay open for the consumer of the source.
                if (!isStreamingRequest && okHttpResponseBody != null)
                {
                    okHttpResponseBody.close();
                }
            }
        }
        catch (IOException e)
        {
            AsyncCallbackUtil.postError(new HttpNetworkException(e), completionHandler, callback);
        }
    }

    @Override
    public void shutdown()
    {
        // Closing the cache releases its files; IOExceptions are ignored because shutdown has no
        // way to report them.
        if (okHttpClient.cache() != null)
        {
            try
            {
                //noinspection ConstantConditions
                okHttpClient.cache().close();
            }
            catch (IOException ignored)
            {
            }
        }
    }

    @NonNull
    OkHttpClient getOkHttpClient()
    {
        return okHttpClient;
    }

    @Nullable
    Map<String, String> getUrlRegexFilenameMap()
    {
        return urlRegexFilenameMap;
    }

    @NonNull
    String getDumpFolderName()
    {
        return dumpFolderName;
    }

    boolean shouldDumpResponses()
    {
        return dumpResponses;
    }

    @NonNull
    String getUrlFilePart(@NonNull HttpRequest httpRequest, @NonNull String url)
    {
        if (urlRegexFilenameMap != null)
        {
            // The first matching regex wins and map order decides which one that is, so
            // overlapping expressions need a map with a stable order.
            for (String regex : urlRegexFilenameMap.keySet())
            {
                // The expression must match the whole URL, not just a part of it.
                if (url.matches(regex))
                {
                    // Only the base URL text inside the URL is replaced; when the URL does not
                    // contain the base URL it is returned unchanged despite matching.
                    return url.replace(httpRequest.getBaseUrl().toString(), urlRegexFilenameMap.get(regex));
                }
            }
        }

        return url;
    }

    boolean shouldLogSensitiveInformation()
    {
        return logSensitiveContent;
    }

    /**
     * Logs a string representation of the request in the debug log. If the request contains sensitive content
     * and the web request manager was not configured to log sensitive information, only the request's short
     * representation is logged; otherwise the formatted request and the request as cURL command are logged.
     *
     * @param httpRequest     The HTTP request that may contain sensitive content.
     * @param okHttpRequest   The request to log.
     */
    private void logRequest(@NonNull HttpRequest httpRequest, @NonNull Request okHttpRequest)
    {
        // Sensitive requests are logged only in their short form unless logSensitiveContent
        // overrides that; the cURL command is skipped for them because it contains headers and
        // body.
        if (httpRequest.containsSensitiveContent() && !logSensitiveContent)
        {
            L.d("performRequest(): Sending request: %s", okHttpRequest.toString());
        }
        else
        {
            L.d("performRequest(): Sending request: %s", getFormattedRequestLog(okHttpRequest));
            L.d(getRequestAsCurlCommand(httpRequest));
        }
    }

    /**
     * Logs a string representation of the response in the debug log.
     *
     * @param httpRequest   A HTTP request that may contain sensitive content. If this request contains
     *                      sensitive information and the web request manager was not configured to log
     *                      sensitive information, the response is logged without its body.
     * @param okHttpResponse The response to be logged.
     * @param body          The response body.
     */
    private void logResponse(@NonNull HttpRequest httpRequest, @NonNull Response okHttpResponse, @Nullable byte[] body)
    {
        // For sensitive responses the body is passed as null, so the log keeps status and headers
        // but shows "null" as body.
        if (httpRequest.containsSensitiveContent() && !logSensitiveContent)
        {
            L.d("performRequest(): Received response: %s", getFormattedResponseLog(okHttpResponse, null));
        }
        else
        {
            L.d("performRequest(): Received response: %s", getFormattedResponseLog(okHttpResponse, body));
        }
    }

    /**
     * Dumps the supplied response into the device's external storage, if the permission to write the
     * external storage is granted.
     *
     * @param context      A {@code Context} object instance used to check the permission. Must not be
     *                     {@code null}.
     * @param httpRequest  The HTTP request object that holds further information about URL and filename
     *                     handling as well as what content should be dumped.
     * @param okHttpRequest The executed {@code Request}. Used to identify the response.
     * @param okHttpResponse The corresponding {@code Response} object for the request. Must not be
     *                     {@code null}.
     * @param body         The response body of the HTTP response.
     */
    @WorkerThread
    private void dumpResponse(@NonNull final Context context, @NonNull HttpRequest httpRequest, @NonNull final Request okHttpRequest, @NonNull final Response okHttpResponse, @Nullable byte[] body)
    {
        // Dumping is skipped with a warning when the storage permission is missing; the permission
        // itself is never requested here.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        {
            // Get the SD card's root directory.
            File sdCard = Environment.getExternalStorageDirectory();
            // The folder is resolved on the external storage root on every dump, so a changed
            // mount state is picked up each time.
            String dumpPath = sdCard + "/" + dumpFolderName;

            File dir = new File(dumpPath);

            // Create the specified dump directory - if possible - when it doesn't exist yet.
            if (!dir.isDirectory() && !dir.mkdir())
            {
                L.w("dumpResponse(): Unable to create or access the folder %s. -> Abort dumping.", dir);
                return;
            }

            writeResponseToExternalStorage(httpRequest, okHttpRequest, okHttpResponse, dumpPath, body);
        }
        else
        {
            L.w("dumpResponse(): Right to write external storage is denied. -> Can not dump responses.");
        }
    }

    /**
     * Writes the status line, the headers and the body of the supplied response into a file on the device's
     * external storage. A body that is valid JSON is written as parsed JSON, any other body as it is.
     *
     * @param httpRequest The HTTP request that initially produced the response.
     * @param okHttpRequest The okhttp request that initially produced the response.
     * @param okHttpResponse The okhttp response object.
     * @param dumpPath     The directory where the file should be stored at.
     * @param body         the response body.
     */
    private void writeResponseToExternalStorage(@NonNull HttpRequest httpRequest, @NonNull final Request okHttpRequest, @NonNull final Response okHttpResponse, @NonNull final String dumpPath, @Nullable byte[] body)
    {
        final String url = okHttpRequest.url().toString();
        // The current time in milliseconds is appended so repeated responses for the same URL get
        // separate files; two dumps within the same millisecond still share a name.
        final String fileName = dumpPath + "/" + OkHttpUtil.getResponseFilename(httpRequest, getUrlFilePart(httpRequest, url)) + "_" + System.currentTimeMillis();

        L.i("dumpResponse(): Dumping response to %s.", fileName);

        try (BufferedWriter writer = new BufferedWriter(new FileWriter(fileName)))
        {
            String protocol = okHttpResponse.protocol().toString().toUpperCase(Locale.getDefault());
            String statusString = String.valueOf(okHttpResponse.code());

            String statusLine = StringUtil.concatStringsWithWhitespace(protocol, statusString, okHttpResponse.message(), StringUtil.NEWLINE);
            writer.write(statusLine);

            String headerString = okHttpResponse.headers().toString();
            writer.write(headerString);
            writer.write(StringUtil.NEWLINE);

            String responseBodyString = null;

            if (body != null)
            {
                // The body is decoded with the charset the request accepted, falling back to
                // UTF-8, which may differ from the charset the server actually used.
                Charset charset = httpRequest.getAcceptedCharset() != null ? httpRequest.getAcceptedCharset() : Charsets.UTF_8;

                responseBodyString = new String(body, charset);
            }

            // A null, empty or blank body writes only the status line and headers.
            if (!StringUtil.isBlank(responseBodyString))
            {
                // Format the JSON response with JSONObject.
                try
                {
                    // Only JSON objects are reformatted; a JSON array or any other text fails to
                    // parse and is written unchanged.
                    JSONObject json = new JSONObject(responseBodyString);
                    writer.write(json.toString());
                }
                catch (JSONException e)
                {
                    L.w(e, "dumpResponse(): JSONException occurred while parsing body. -> Dump native body string.");
                    writer.write(responseBodyString);
                }
            }
        }
        catch (IOException e)
        {
            L.e(e, "dumpResponse(): Unable to create dump file. -> Abort dumping.");
        }
    }

    /**
     * Builder class for configuring and creating a WebRequestManager instance.
     */
    public static final class Builder
    {
        /**
         * The default timeouts of 30 are in seconds, matching the default units below.
         */
        private static final long DEFAULT_READ_TIMEOUT = 30;
        private static final long DEFAULT_WRITE_TIMEOUT = 30;
        private static final long DEFAULT_CONNECTION_TIMEOUT = 30;

        private static final String DEFAULT_CACHE_NAME = "de.ixmevex.httpclient.HttpClient";
        /**
         * 10 * 1024 * 1024 gives 10485760 bytes.
         */
        private static final int DEFAULT_CACHE_SIZE = 10 * 1024 * 1024; // 10 MiB

        private static final String DEFAULT_DUMP_FOLDER = "de.ixmevex.httpclient";

        /**
         * Holds a Context object that is passed to used cache components such as cache directory or shared
         * preferences.
         */
        @NonNull
        private final Context context;

        /**
         * Defines the read timeout of a request.
         */
        private long readTimeout = DEFAULT_READ_TIMEOUT;

        /**
         * The <code>TimeUnit</code> that goes with the read timeout.
         */
        @NonNull
        private TimeUnit readTimeoutUnit = TimeUnit.SECONDS;

        /**
         * Defines the write timeout of a request.
         */
        private long writeTimeout = DEFAULT_WRITE_TIMEOUT;

        /**
         * The <code>TimeUnit</code> that goes with the write timeout.
         */
        @NonNull
        private TimeUnit writeTimeoutUnit = TimeUnit.SECONDS;

        /**
         * Defines the connection timeout of a request.
         */
        private long connectTimeout = DEFAULT_CONNECTION_TIMEOUT;

        /**
         * The <code>TimeUnit</code> that goes with the connection timeout.
         */
        @NonNull
        private TimeUnit connectTimeoutUnit = TimeUnit.SECONDS;

        /**
         * Specifies whether requests should be automatically redirected by the client or not.
         */
        private boolean followRedirects = true;

        /**
         * Specifies whether protocols redirects should be automatically handled by the client or not.
         */
        private boolean followProtocolRedirects = false;

        /**
         * Specifies whether the client should retry requests upon failures or not.
         */
        private boolean retryOnConnectionFailure = true;

        /**
         * Specifies whether a caching mechanism should be applied to responses or not.
         */
        private boolean useCache;

        /**
         * Defines the name of the cache (a directory within the application's cache directory).
         */
        @NonNull
        private String cacheName = DEFAULT_CACHE_NAME;

        /**
         * Defines the size of the cache in bytes.
         */
        private long cacheSize = DEFAULT_CACHE_SIZE;

        /**
         * Defines endpoints and corresponding SSL certificate hashes for which certificate pinning should be
         * applied.
         */
        @Nullable
        private SslCertificatePinningConfiguration[] pinningConfigurations;

        /**
         * The socket factory that should be used. If a factory is provided a <code>X509TrustManager</code>
         * must also be supplied.
         */
        @Nullable
        private SSLSocketFactory sslSocketFactory;

        /**
         * The x509 trust manager that might be used if a SSL socket factory was supplied.
         */
        @Nullable
        private X509TrustManager x509TrustManager;

        /**
         * Specifies whether responses should be dumped into a specific folder on the device's external storage
         * or not.
         */
        private boolean dumpResponses;

        /**
         * Defines the folder name for dumping responses.
         */
        @NonNull
        private String dumpFolderName = DEFAULT_DUMP_FOLDER;

        /**
         * Holds a configuration for file names of dumped responses.
         */
        @Nullable
        private Map<String, String> urlRegexFilenameMap;

        /**
         * Specifies whether to log sensitive content, such as requests, responses - including tokens in
         * headers - or not. Do only use for debugging purposes as this allows anyone with root permissions to
         * retrieve the log string and read the sensitive content.
         */
        private boolean logSensitiveContent = false;

        /**
         * Initializes a new instance of <code>Builder</code> for building a <code>WebRequestManager</code>.
         *
         * @param context A Context object to access content providers. Must not be <code>null</code>.
         */
        public Builder(@NonNull final Context context)
        {
            this.context = context;
        }

        /**
         * Sets the given timeout and its unit as read timeout for the request manger.
         *
         * @param readTimeout the read timeout value.
         * @param timeUnit    the time unit for the timeout.
         * @return the <code>Builder</code> instance for optional further configuration or building.
         */
        @NonNull
        public Builder readTimeout(final long readTimeout, @NonNull final TimeUnit timeUnit)
        {
            this.readTimeout = readTimeout;
            this.readTimeoutUnit = timeUnit;
            return this;
        }

        /**
         * Sets the given timeout and its unit as write timeout for the request manger.
         *
         * @param writeTimeout the write timeout value.
         * @param timeUnit     the time unit for the timeout.
         * @return the <code>Builder</code> instance for optional further configuration or building.
         */
        @NonNull
        public Builder writeTimeout(final long writeTimeout, @NonNull final TimeUnit timeUnit)
        {
            this.writeTimeout = writeTimeout;
            this.writeTimeoutUnit = timeUnit;
            return this;
        }

        /**
         * Sets the given timeout and its unit as connect timeout for the request manger.
         *
         * @param connectTimeout the connection timeout value.
         * @param timeUnit       the time unit for the timeout.
         * @return the <code>Builder</code> instance for optional further configuration or building.
         */
        @NonNull
        public Builder connectTimeout(final long connectTimeout, @NonNull final TimeUnit timeUnit)
        {
            this.connectTimeout = connectTimeout;
            this.connectTimeoutUnit = timeUnit;
            return this;
        }

        /**
         * Configure the client to (not) follow redirects. This defaults to true.
         *
         * @param followRedirects <code>true</code> if redirects should be followed, <code>false</code> otherwise.
         * @return the <code>Builder</code> instance for optional further configuration or building.
         */
        @NonNull
        public Builder followRedirects(final boolean followRedirects)
        {
            this.followRedirects = followRedirects;
            return this;
        }

        /**
         * Configure the client to (not) follow protocol redirects. This defaults to false.
         *
         * @param followProtocolRedirects <code>true</code> if protocol redirects should be followed, <code>false</code> otherwise.
         * @return the <code>Builder</code> instance for optional further configuration or building.
         */
        @NonNull
        public Builder followProtocolRedirects(final boolean followProtocolRedirects)
        {
            this.followProtocolRedirects = followProtocolRedirects;
            return this;
        }

        /**
         * Configure the client to (not) retry requests on connection failure. This defaults to true.
         *
         * @param retryOnConnectionFailure <code>true</code> if reties should be done on connection failure, <code>false</code> otherwise.
         * @return the <code>Builder</code> instance for optional further configuration or building.
         */
        @NonNull
        public Builder retryOnConnectionFailure(final boolean retryOnConnectionFailure)
        {
            this.retryOnConnectionFailure = retryOnConnectionFailure;
            return this;
        }

        /**
         * Configure the client to (not) use a cache for its requests. Caching defaults to false and
         * un-configured with the default properties values.
         *
         * @param useCache <code>true</code> if a cache should be used, <code>false</code> otherwise.
         * @return the <code>Builder</code> instance for optional further configuration or building.
         */
        @NonNull
        public Builder useCache(final boolean useCache)
        {
            this.useCache = useCache;
            return this;
        }

        /**
         * Sets the name of the cache, which represents a directory within the application's cache directory.
         *
         * @param cacheName the name of the cache.
         * @return the <code>Builder</code> instance for optional further configuration or building.
         */
        @NonNull
        public Builder cacheName(@NonNull final String cacheName)
        {
            this.cacheName = cacheName;
            return this;
        }

        /**
         * Sets the size of the cache configuration in bytes.
         *
         * @param cacheSize the size for the cache in bytes.
         * @return the <code>Builder</code> instance for optional further configuration or building.
         */
        @NonNull
        public Builder cacheSize(final long cacheSize)
        {
            this.cacheSize = cacheSize;
            return this;
        }

        /**
         * Defines endpoints and corresponding SSL certificate hashes for which certificate pinning should be
         * applied.
         *
         * @param pinningConfigurations the optional pinning configuration.
         * @return the <code>Builder</code> instance for optional further configuration or building.
         */
        @NonNull
        public Builder pinningConfigurations(@Nullable final SslCertificatePinningConfiguration[] pinningConfigurations)
        {
            this.pinningConfigurations = pinningConfigurations;
            return this;
        }

        /**
         * Set custom SslSocketFactory and X509TrustManager.
         * <p/>
         * If custom SslSocketFactory was supplied, a X509TrustManager must also be supplied. Otherwise you
         * will get an IllegalStateException from build().
         *
         * @param sslSocketFactory the custom <code>SSLSocketFactory</code> to be used.
         * @return the <code>Builder</code> instance for optional further configuration or building.
         */
        @NonNull
        public Builder sslSocketFactory(@Nullable final SSLSocketFactory sslSocketFactory)
        {
            this.sslSocketFactory = sslSocketFactory;
            return this;
        }

        /**
         * Set custom SslSocketFactory and X509TrustManager.
         * <p/>
         * If custom X509TrustManager was supplied, a SSLSocketFactory must also be supplied. Otherwise you
         * will get a IllegalStateException from build().
         *
         * @param x509TrustManager the custom <code>X509TrustManager</code> to be used.
         * @return the <code>Builder</code> instance for optional further configuration or building.
         */
        @NonNull
        public Builder x509TrustManager(@Nullable final X509TrustManager x509TrustManager)
        {
            this.x509TrustManager = x509TrustManager;
            return this;
        }

        /**
         * Specifies the dumping of responses.
         * <p/>
         * Note: It is up to you to handle permissions before dumping responses.
         *
         * @param dumpResponses <code>true</code> to store responses locally, otherwise <code>false</code>.
         * @return the <code>Builder</code> instance for optional further configuration or building.
         */
        @NonNull
        public Builder dumpResponses(final boolean dumpResponses)
        {
            this.dumpResponses = dumpResponses;
            return this;
        }

        /**
         * Defines the folder name for dumping responses.
         *
         * @param dumpFolderName the folder name where dumped responses are stored.
         * @return the <code>Builder</code> instance for optional further configuration or building.
         */
        @NonNull
        public Builder dumpFolderName(@NonNull final String dumpFolderName)
        {
            this.dumpFolderName = dumpFolderName;
            return this;
        }

        /**
         * Defines a configuration for file names of dumped responses.
         * <p/>
         * The {@code Map} contains a regular expression as key and a replacement String as
         * value. Within responses, the feature checks the regular expression against the response's
         * URL. If the URL matches, the request's base URL within it is replaced by the replacement
         * String and the result is part of the dumped file name.
         * <p/>
         * Example: For an absolute URL ending in {@code /people/drivers/666}, add an entry with a
         * regular expression matching such URLs, e.g. {@code ".*&#47;people/drivers/[0-9]+"}, and the
         * replacement string {@code "drivers"}.
         * <p/>
         * If a response's URL does not match any of the expressions, Web Request Manager will use the
         * URL itself to create a file name.
         *
         * @param urlRegexFilenameMap a {@code Map} with regular expressions and to be replaced parts
         *                            of an URL
         * @return the <code>Builder</code> instance for optional further configuration or building.
         */
        @NonNull
        public Builder urlRegexFilenameMap(@Nullable final Map<String, String> urlRegexFilenameMap)
        {
            this.urlRegexFilenameMap = urlRegexFilenameMap;
            return this;
        }

        /**
         * Specifies whether to log sensitive content, such as requests, responses - including tokens in headers - or not.
         * Only use for debugging purposes as this allows anyone with root permissions to retrieve the log string and the read sensitive content.
         * <p>
         * This flag allows to override the value obtained from {@link de.ixmevex.httpclient.HttpRequest#containsSensitiveContent()} when logging
         * requests and responses.
         *
         * @param logSensitiveContent {@code true} if sensitive content should be logged, {@code false} otherwise. Defaults to {@code false}.
         * @return the builder instance for optional further configuration or building.
         */
        @NonNull
        public Builder logSensitiveContent(final boolean logSensitiveContent)
        {
            this.logSensitiveContent = logSensitiveContent;
            return this;
        }

        /**
         * Creates a configured WebRequestManager from the supplied configuration properties.
         *
         * @return The configured WebRequestManager.
         * @throws IllegalStateException    Thrown if a custom <code>x509TrustManager</code> was supplied
         *                                  together with a default <code>SSLSocketFactory</code>.
         * @throws IllegalArgumentException Thrown if responses should be dumped and the supplied
         *                                  <code>dumpFolderName</code> was blank.
         */
        @NonNull
        public WebRequestManager build() throws IllegalArgumentException, IllegalStateException
        {
            // Any validation error from the manager's constructor, such as a blank dump folder
            // name while dumping is enabled, surfaces from this call.
            return new WebRequestManager(context, readTimeout, readTimeoutUnit, writeTimeout, writeTimeoutUnit, connectTimeout, connectTimeoutUnit, followRedirects, followProtocolRedirects, retryOnConnectionFailure, useCache, cacheName, cacheSize, pinningConfigurations, sslSocketFactory, x509TrustManager, dumpResponses, dumpFolderName, urlRegexFilenameMap, logSensitiveContent);
        }
    }
}
