/*
 * Builds and holds the single Retrofit client for the SCBE API and keeps the bearer token it
 * sends. connect must run first: it initialises TimeHolder, stores the token, endpoint and
 * certificate resource, then creates the client. getScbeApiClient returns null before that. Every
 * request passes through an interceptor that adds the Authorization header, records the clock
 * offset to the server from the Date header, and turns selected error codes into exceptions. That
 * interceptor sits ahead of EtagInterceptor and any interceptors added for tests.
 */
package com.here.ivi.scbe.client;

import android.content.Context;
import android.support.annotation.RawRes;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.Log;

import com.here.ivi.scbe.client.converter.HereAutoConverterFactory;
import com.here.ivi.scbe.exception.ExpiredTokenException;
import com.here.ivi.scbe.exception.InvalidTokenException;
import com.here.ivi.scbe.exception.PreconditionFailedException;
import com.here.ivi.scbe.exception.ScbeObjectNotFoundException;

import java.io.IOException;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import junit.framework.Assert;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

public class ScbeConnector {
    private static final String LOG_TAG = ScbeConnector.class.getSimpleName();
    /**
     * SimpleDateFormat is not thread-safe, so parsing locks on this shared instance. Locale.US
     * keeps the English day and month names of the HTTP Date header parseable on any device
     * locale.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
    /**
     * Round trips at or above this length are not used to measure the clock offset.
     */
    private static final long TWO_SECONDS_NANOS = TimeUnit.SECONDS.toNanos(2);
    private static final long ONE_MILLI_NANOS = TimeUnit.MILLISECONDS.toNanos(1);
    /**
     * Read on every request, so updateToken takes effect without rebuilding the client.
     */
    private String accessToken;
    private ScbeApiClient apiClient;
    private String apiEndpoint;
    /**
     * A fixed-size list from Arrays.asList, which is why updateApiClient copies it before
     * appending.
     */
    private final List<Interceptor> interceptors;


    /**
     * A value of 0 means no custom certificates, and the platform's default trust is used.
     */
    private int certificatesResourceId;

    public static ScbeConnector getInstance() {
        return ConnectorInstanceHolder.instance;
    }

    private ScbeConnector() {
        ScbeConnector connector = this;
        // OkHttp runs interceptors in the order they are added, so this one wraps EtagInterceptor
        // and sees the final response.
        interceptors = Arrays.asList(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request requestWithAuthorization = chain.request().newBuilder()
                        .header("Authorization", "Bearer " + connector.accessToken).build();

                long beforeNanos = System.nanoTime();
                Response response = chain.proceed(requestWithAuthorization);
                long afterNanos = System.nanoTime();

                String serverTimeStr = response.header("Date");
                if (!TextUtils.isEmpty(serverTimeStr)) {
                    // Half the round trip approximates the one-way delay. A 400 ms trip is
                    // 400,000,000 ns, which halved and divided by 1,000,000 gives 200 ms. With the
                    // local clock at 10,000 ms and the server Date at 9,500 ms, the stored offset
                    // is 300 ms, positive when the local clock is ahead. The Date header only has
                    // whole-second resolution.
                    long diff = (afterNanos - beforeNanos);
                    try {
                        Date serverTime;
                        synchronized (DATE_FORMAT) {
                            serverTime = DATE_FORMAT.parse(serverTimeStr);
                        }
                        // Ignore big time interval
                        if (diff < TWO_SECONDS_NANOS) {
                            // Compute approximate diff considering round-trip time
                            TimeHolder.setServerDiff(System.currentTimeMillis() - diff / 2 / ONE_MILLI_NANOS - serverTime.getTime());
                        }
                    } catch (ParseException e) {
                        Log.d(LOG_TAG, "Can't parse server time " + serverTimeStr);
                    }
                }

                // Only these codes raise exceptions. Any other failure code, and a 400 or 404
                // without a matching error code, is returned as a normal response for the caller
                // to inspect.
                if (!response.isSuccessful()) {
                    switch (response.code()) {
                        case 400:
                        case 404:
                            // bodyContains peeks, so a response that falls through still has its
                            // body available to the converter.
                            if (bodyContains(response, "\"errorCode\":\"nf\"") || bodyContains(response, "\"errorCode\":\"ir\""))
                                throw new ScbeObjectNotFoundException(response.message());
                            break;
                        case 401:
                            // A 401 counts as expired only when WWW-Authenticate holds that exact
                            // phrase. Every other 401 is treated as an invalid token.
                            String authenticateHeader = response.headers().get("WWW-Authenticate");
                            if (authenticateHeader != null && authenticateHeader.contains("The access token is expired")) {
                                throw new ExpiredTokenException();
                            } else {
                                throw new InvalidTokenException(response.message());
                            }
                        case 412:
                            throw new PreconditionFailedException(response.message());
                    }

                }

                return response;
            }
        }, new EtagInterceptor());
    }

    public void connect(String accessToken, String apiEndpoint, Context context) {
        this.connect(accessToken, apiEndpoint, context, 0);
    }

    /**
     * The token is checked with a JUnit assertion. Calling connect again replaces the client and
     * drops any interceptors added by updateApiClient.
     */
    public void connect(String accessToken, String apiEndpoint, Context context, @RawRes int certificatesResourceId) {
        Assert.assertNotNull("Access token must not be null", accessToken);

        TimeHolder.init(context.getApplicationContext());
        this.accessToken = accessToken;
        this.apiEndpoint = apiEndpoint;
        this.certificatesResourceId = certificatesResourceId;
        apiClient = this.createApiClient(this.apiEndpoint, this.interceptors, context.getApplicationContext());
    }

    @VisibleForTesting
    public void updateApiClient(List<Interceptor> additionalInterceptors, Context context) {
        List<Interceptor> newInterceptors = new ArrayList<>(this.interceptors);
        newInterceptors.addAll(additionalInterceptors);
        apiClient = createApiClient(apiEndpoint, newInterceptors, context);
    }

    private ScbeApiClient createApiClient(String apiEndpoint, List<Interceptor> interceptors, Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        for (Interceptor i : interceptors) {
            builder.addInterceptor(i);
        }
        // The raw resource is read as X.509 certificates, which become the only trust source for
        // TLS. A GeneralSecurityException is rethrown unchecked.
        if (certificatesResourceId != 0) {
            try {
                X509TrustManager trustManager = TrustManagerUtil.createTrustManager(context.getResources().openRawResource(this.certificatesResourceId));

                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustManager}, null);
                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

                builder.sslSocketFactory(sslSocketFactory, trustManager);
            } catch (GeneralSecurityException e) {
                Log.e(LOG_TAG, "connect: failed to create trust manager", e);
                throw new RuntimeException("Failed to create trust manager", e);
            }
        }
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(URI.create(apiEndpoint + "/").normalize().toString())
                .addConverterFactory(new HereAutoConverterFactory())
                .build();
        return retrofit.create(ScbeApiClient.class);
    }

    public void updateToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Checks at most the first 1024 bytes, so a marker placed later in a longer body is not found.
     * Returns false when there is no body.
     */
    private static boolean bodyContains(Response response, String textToCheck) throws IOException {
        if (response.body() != null) {
            String body = response.peekBody(1024).string();
            if (!TextUtils.isEmpty(body) && body.contains(textToCheck)) {
                return true;
            }
        }
        return false;
    }

    public ScbeApiClient getScbeApiClient() {
        return apiClient;
    }

    static final class ConnectorInstanceHolder {
        private static final ScbeConnector instance = new ScbeConnector();
    }
}
