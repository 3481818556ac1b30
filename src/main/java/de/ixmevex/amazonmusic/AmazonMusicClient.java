/*
 * Wraps a music REST API: the constructor logs in through AmazonLogin and blocks until a token
 * arrives, then each public call builds an OkHttp request with a bearer token and site header and
 * parses JSON replies into NodeResponse. Fields are shared across calls: the login callback writes
 * token and authError, getNodeResponse records desc so the network interceptor can rebuild
 * redirect targets, and a 301 to an absolute URL rewrites baseUrl for all later requests. 409
 * replies become GeneralErrorReport objects and redirects become URLs, and both are pushed to the
 * ResponseListener. Artwork is loaded through ImageClient. shutdown closes the HTTP cache, the
 * image client and the completion handler.
 */
package de.ixmevex.amazonmusic;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.ProfileScope;
import com.amazon.identity.auth.device.api.authorization.Scope;
import com.amazon.identity.auth.device.api.authorization.ScopeFactory;
import com.google.gson.Gson;

import de.ixmevex.amazonlogin.AmazonLogin;
import de.ixmevex.amazonmusic.model.GeneralErrorReport;
import de.ixmevex.amazonmusic.model.NodeResponse;
import de.ixmevex.asynckit.BlockingResultCallback;
import de.ixmevex.asynckit.ScheduledExecutorServiceCompletionHandler;
import de.ixmevex.imagecache.ImageClient;
import de.ixmevex.imagecache.ImageClientException;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.utility.util.Timestamp;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AmazonMusicClient {

    /**
     * Tells the listener whether a 409 error report came from browsing in getNodeResponse or from
     * sendPlaybackEventReport.
     */
    public enum ErrorType {
        BROWSE, PLAY
    }

    /**
     * Coarse login failure categories that getLoginErrorFromAuthError maps AuthError types onto;
     * the string is a display label.
     */
    public enum LoginError {
        SERVER("Server"),
        NETWORK("Network"),
        GENERIC("Generic"),
        DEVICE("Device");

        @NonNull
        private final String error;

        LoginError(@NonNull String error) {
            this.error = error;
        }

        @NonNull
        public String getError() {
            return error;
        }
    }

    /**
     * Turns the asynchronous login callbacks into a blocking wait for refreshLogin: each outcome
     * counts the latch down once, so the waiting thread resumes whatever happened.
     */
    private class BlockingLoginCallback implements AmazonLogin.LoginCallback {
        @NonNull
        private final CountDownLatch latch;

        private BlockingLoginCallback(@NonNull CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public void onSuccess(@NonNull Map<String, String> userInfo, @Nullable AuthorizeResult authorizeResult) {
            // A success without an AuthorizeResult changes neither token nor authError, like a
            // cancel; only a real result replaces the token and clears the last error.
            if (authorizeResult != null) {
                AmazonMusicClient.this.token = authorizeResult.getAccessToken();
                AmazonMusicClient.this.authError = null;
            }
            latch.countDown();
        }

        @Override
        public void onError(@NonNull AuthError authError) {
            AmazonMusicClient.this.authError = authError;
            latch.countDown();
        }

        @Override
        public void onCancel(@NonNull AuthCancellation authCancellation) {
            latch.countDown();
        }
    }

    private static final String UNKNOWN = "UNKNOWN";
    private static final String CONTENT_TYPE_APPLICATION_JSON = "application/json";
    private static final String FORMAT_LOCALE = "%s-%s, %s";
    private static final String FORMAT_SHRINK_HEADER = "item=%sx%s, track=%sx%s";
    private static final String FORMAT_AUTHORIZATION_BEARER = "bearer %s";
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_X_AMZ_MUSIC_SITE = "X-Amz-Music-Site";
    private static final String HEADER_X_AMZ_MUSIC_IMAGES_SHRINK = "X-Amz-Music-Images-Shrink";
    private static final String HEADER_X_AMZN_PAGE_SIZE = "X-Amzn-Page-Size";
    private static final String HEADER_ACCEPT_LANGUAGE = "Accept-Language";
    private static final String HEADER_X_AMZ_MUSIC_IMAGES_ACCEPT = "X-Amz-Music-Images-Accept";
    private static final String HEADER_IMAGE_JPEG = "image/jpeg";
    private static final String HEADER_LOCATION = "Location";

    private static final String REPORT_EVENT = "event";
    private static final String REPORT_WALL_CLOCK_TIME = "wallClockTime";
    private static final String REPORT_TRACK_POSITION = "trackPosition";
    private static final String REPORT_PLAYBACK_DELAY = "playbackDelay";
    private static final String REPORT_IS_DIRECTED_PLAY = "isDirectedPlay";
    private static final String REPORT_IS_SHUFFLE_PLAY = "isShufflePlay";
    private static final String REPORT_CACHE_HIT_STATUS = "cacheHitStatus";
    private static final String REPORT_SOURCE = "source";
    private static final String REPORT_TRANSFER_SPEED_BPS = "transferSpeedBPS";
    private static final String REPORT_REBUFFER_COUNT = "rebufferCount";
    private static final String REPORT_REASON = "reason";

    private static final String JSON_THUMB_RATING = "thumbRating";
    private static final String JSON_TRACK_POSITION = "trackPosition";
    private static final String JSON_WALL_CLOCK_TIME = "wallClockTime";

    /**
     * In handleRedirect each occurrence of this prefix in a Location header drops one trailing
     * segment from the remembered browse path.
     */
    public static final String URL_SPLIT_IDENTIFIER = "../";
    public static final String SCOPE_AMAZON_MUSIC_ACCESS = "amazon_music:access";

    /**
     * Name of the app-private directory that holds the HTTP response cache.
     */
    private static final String AMAZONMUSIC_API_CACHE = "amazonmusic_api_cache";

    @NonNull
    private final Context context;
    /**
     * Not final because the network interceptor replaces it when a 301 points to an absolute URL;
     * every later request is resolved against the new host.
     */
    @NonNull
    private Uri baseUrl;
    @NonNull
    private final OkHttpClient client;
    @NonNull
    private final String imageShrinkHeader;
    @NonNull
    private final String amazonMusicSite;
    @NonNull
    private final String pageSize;
    @NonNull
    private final ResponseListener responseListener;
    @NonNull
    private String locale;
    @NonNull
    private final ImageClient imageClient;
    @NonNull
    private final Scope[] scopes;
    /**
     * Passed to the ImageClient and stopped last in shutdown, after the image client itself.
     */
    @NonNull
    private final ScheduledExecutorServiceCompletionHandler clientCompletionHandler =
            new ScheduledExecutorServiceCompletionHandler(5);

    /**
     * Written by BlockingLoginCallback and read each time an Authorization header is formatted, so
     * a refreshed token applies to the next request.
     */
    @Nullable
    private String token = null;
    /**
     * Last login failure, cleared only by a later success that carries an AuthorizeResult;
     * getLoginErrorFromAuthError reads it.
     */
    @Nullable
    private AuthError authError;
    /**
     * Reset at the start of getNodeResponse and sendPlaybackEventReport and set by
     * createErrorReport when a 409 body names a known error code.
     */
    @Nullable
    private GeneralErrorReport generalError;
    /**
     * Path of the most recent getNodeResponse call; handleRedirect resolves redirect locations
     * against it, so a redirect is read relative to the latest browse path.
     */
    @Nullable
    private String desc;

    /**
     * Builds the HTTP client, headers and image client, then blocks the calling thread until the
     * first login finishes; if that wait is interrupted the error is only logged and the client
     * starts without a token.
     */
    public AmazonMusicClient(@NonNull Context context, @NonNull String amazonMusicSite, @NonNull Uri baseUrl, @Nullable Locale locale,
                             @NonNull ResponseListener responseListener, int browseWidth, int browseHeight, int playingWidth,
                             int playingHeight, @Nullable Integer pageSize) {
        this.context = context;
        this.amazonMusicSite = amazonMusicSite;
        this.baseUrl = baseUrl;
        this.responseListener = responseListener;
        // A null page size falls back to 50, so the header carries "50"; a value of 25 gives "25".
        this.pageSize = String.valueOf(pageSize != null ? pageSize : 50);
        // Height comes before width in each pair: browse 300 wide by 200 high and playing 600 by
        // 400 give "item=200x300, track=400x600".
        this.imageShrinkHeader = String.format(FORMAT_SHRINK_HEADER, browseHeight, browseWidth, playingHeight, playingWidth);

        // The cache is emptied as it is created, so responses stored by an earlier run are never
        // served.
        Cache cache = initCache(context);
        // Added as a network interceptor so it sees each redirect response before OkHttp follows
        // it.
        Interceptor interceptor = initInterceptor(responseListener);

        this.client = new OkHttpClient.Builder()
                .cache(cache)
                .followRedirects(true)
                .followSslRedirects(true)
                .addNetworkInterceptor(interceptor)
                .connectTimeout(25, TimeUnit.SECONDS)
                .readTimeout(25, TimeUnit.SECONDS)
                .writeTimeout(25, TimeUnit.SECONDS)
                .build();

        // Builds an Accept-Language value from the given locale or the system one; German in
        // Germany gives "de-DE, de".
        if (locale != null) {
            this.locale = String.format(FORMAT_LOCALE, locale.getLanguage(), locale.getCountry(),
                    locale.getLanguage());
        } else {
            Locale systemLocale = context.getResources().getConfiguration().locale;
            this.locale = String.format(FORMAT_LOCALE, systemLocale.getLanguage(),
                    systemLocale.getCountry(), systemLocale.getLanguage());
        }
        this.imageClient = new ImageClient(context, "AmazonMusicClient", 100, 10 * 1024 * 1024,
                clientCompletionHandler);
        // Profile, postal code, user id and the music access scope, requested again on every
        // refreshLogin.
        this.scopes = new Scope[]{ProfileScope.profile(), ProfileScope.postalCode(),
                ProfileScope.userId(), ScopeFactory.scopeNamed(SCOPE_AMAZON_MUSIC_ACCESS)};
        try {
            refreshLogin();
        } catch (InterruptedException e) {
            L.e(e, "error refreshing login");
        }
    }

    /**
     * Closes the HTTP cache, ignoring IOException, then shuts down the image client with the force
     * flag, and only then stops the completion handler it runs on.
     */
    public void shutdown(boolean force) {
        try {
            client.cache().close();
        } catch (IOException e) {
            // swallow
        }
        imageClient.shutdown(force);

        this.clientCompletionHandler.stop(true);
    }

    @Nullable
    public LoginError getLoginErrorFromAuthError() {
        LoginError loginError = null;
        if (authError != null) {
            switch (authError.getType()) {
                case ERROR_IO:
                case ERROR_SERVER_REPSONSE:
                    loginError = LoginError.SERVER;
                    break;
                case ERROR_COM:
                    loginError = LoginError.NETWORK;
                    break;
                case ERROR_REGISTRATION:
                case ERROR_UNKNOWN:
                    loginError = LoginError.GENERIC;
                    break;
                default:
                    loginError = LoginError.DEVICE;
            }
        }
        return loginError;
    }

    @NonNull
    private Interceptor initInterceptor(@NonNull final ResponseListener responseListener) {
        return new Interceptor() {
            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                final Request request = chain.request();
                Response response = chain.proceed(request);

                if (response.isRedirect()) {
                    String location = response.header(HEADER_LOCATION);
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_MOVED_PERM:
                            if (location != null) {
                                if (location.startsWith("..")) {
                                    handleRedirect(location, responseListener);
                                } else {
                                    // A location that is an absolute URL but not http or https
                                    // gives a null HttpUrl and is handed to handleRedirect
                                    // instead.
                                    HttpUrl httpUrl = HttpUrl.get(new URL(location));
                                    if (httpUrl != null) {
                                        baseUrl = Uri.parse(String.format("%s://%s/",
                                                httpUrl.scheme(), httpUrl.host()));
                                    } else {
                                        handleRedirect(location, responseListener);
                                    }
                                }
                            }
                            break;
                        case HttpURLConnection.HTTP_MOVED_TEMP:
                        case 307:
                            handleRedirect(location, responseListener);
                            break;
                    }
                }
                return response;
            }
        };
    }

    /**
     * Builds the redirect target from desc and the Location header and reports it via
     * urlRedirected. A fragment after "#" in desc is split off and appended at the end. For
     * example, desc "a/b/c#f" with location "../../d" gives two matches, keeps "a/", strips six
     * characters to leave "d", and reports "a/d#f".
     */
    private void handleRedirect(@Nullable String location, @NonNull ResponseListener responseListener) {
        String suffix = "";
        String url;
        // Only the text between the first and second "#" becomes the suffix; "a#b#c" yields url
        // "a" and suffix "#b".
        if (desc != null && desc.contains("#")) {
            String[] splitUrl = desc.split("#");
            url = splitUrl[0];
            suffix = StringUtil.concatStrings("#", splitUrl[1]);
        } else {
            // Without a fragment the whole desc is the base, and a location without "../" is
            // appended to it directly: desc "a/b" and location "?x=1" give "a/b?x=1".
            url = desc;
        }

        String redirectUrl;
        if (location != null && location.contains(URL_SPLIT_IDENTIFIER)) {
            int counter = StringUtil.countMatches(location, URL_SPLIT_IDENTIFIER);
            String[] split = url != null ? url.split("/") : new String[0];
            StringBuilder urlBuilder = new StringBuilder();
            for (int i = 0; i < split.length - counter; i++) {
                urlBuilder.append(split[i]);
                if (i < split.length) {
                    urlBuilder.append("/");
                }
            }
            String desc = urlBuilder.toString();
            // Removing counter times three characters strips the "../" prefixes, which works when
            // they all sit at the start of the location.
            location = location.substring(counter * 3);
            redirectUrl = StringUtil.concatStrings(desc, location, suffix);
        } else {
            redirectUrl = StringUtil.concatStrings(url, location, suffix);
        }
        responseListener.urlRedirected(redirectUrl);
    }

    @NonNull
    private Cache initCache(@NonNull Context context) {
        File cacheDirectory = context.getDir(AMAZONMUSIC_API_CACHE, Context.MODE_PRIVATE);
        Cache cache = new Cache(cacheDirectory, 10 * 1024 * 1024);
        // clear cache beforehand
        try {
            cache.evictAll();
        } catch (IOException e) {
            L.e(e, "error removing cache");
        }
        return cache;
    }

    @Nullable
    public NodeResponse getNodeResponse(@NonNull String desc, boolean retried, boolean forceReload)
            throws IOException, InterruptedException {
        NodeResponse output = null;
        generalError = null;
        // Stored before the request runs so that the interceptor, which runs during execute, can
        // resolve relative redirects against this path.
        this.desc = desc;
        // Uri.withAppendedPath treats desc as already encoded, so callers pass paths in encoded
        // form.
        String url = Uri.withAppendedPath(baseUrl, desc).toString();
        HttpUrl body = HttpUrl.get(new URL(url));
        L.v("getResponse: %s", url);
        if (body != null) {
            CacheControl cacheControl;
            // noCache makes OkHttp check with the server even when a cached copy exists; the
            // default CacheControl allows cached answers.
            if (forceReload) {
                cacheControl = new CacheControl.Builder().noCache().build();
            } else {
                cacheControl = new CacheControl.Builder().build();
            }
            Request getRequest = new Request.Builder()
                    .get()
                    .url(body)
                    .cacheControl(cacheControl)
                    .addHeader(HEADER_AUTHORIZATION, String.format(FORMAT_AUTHORIZATION_BEARER, token))
                    .addHeader(HEADER_X_AMZ_MUSIC_SITE, amazonMusicSite)
                    .addHeader(HEADER_X_AMZN_PAGE_SIZE, pageSize)
                    .addHeader(HEADER_ACCEPT_LANGUAGE, locale)
                    .addHeader(HEADER_X_AMZ_MUSIC_IMAGES_ACCEPT, HEADER_IMAGE_JPEG)
                    .addHeader(HEADER_X_AMZ_MUSIC_IMAGES_SHRINK, imageShrinkHeader)
                    .build();
            Response response = client.newCall(getRequest).execute();
            if (response != null) {
                int respCode = response.code();
                L.v("NodeResponse code: %d", respCode);
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    if (respCode == HttpURLConnection.HTTP_OK) {
                        String responseString = responseBody.string();
                        if (!StringUtil.isBlank(responseString)) {
                            Gson gson = new Gson();
                            output = gson.fromJson(responseString, NodeResponse.class);
                        }
                        responseBody.close();
                    } else if (respCode == HttpURLConnection.HTTP_CONFLICT) {
                        createErrorReport(responseBody, desc, ErrorType.BROWSE);
                    } else if (respCode == HttpURLConnection.HTTP_FORBIDDEN && !retried) {
                        refreshLogin();
                        // The retry always passes forceReload as false, even if the first attempt
                        // forced a reload.
                        output = getNodeResponse(desc, true, false);
                        response.close();
                    }
                }
                response.close();
            }
        }
        return output;
    }

    /**
     * Uses the same "language-COUNTRY, language" format as the constructor; only getNodeResponse
     * sends Accept-Language, so the change shows on the next browse request.
     */
    public void setLocale(@Nullable Locale locale) {
        if (locale != null) {
            this.locale = String.format(FORMAT_LOCALE, locale.getLanguage(), locale.getCountry(),
                    locale.getLanguage());
        } else {
            Locale systemLocale = context.getResources().getConfiguration().locale;
            this.locale = String.format(FORMAT_LOCALE, systemLocale.getLanguage(),
                    systemLocale.getCountry(), systemLocale.getLanguage());
        }
    }


    /**
     * Blocks with no timeout until BlockingLoginCallback fires once; interruption of the wait is
     * thrown to the caller. When login fails or is cancelled the old token stays in place.
     */
    public void refreshLogin() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        AmazonLogin.getAuthToken(context, new BlockingLoginCallback(latch), scopes);
        latch.await();
    }

    /**
     * Posts an empty JSON body to a path relative to baseUrl with only the token and site headers;
     * the reply code is logged and otherwise ignored.
     */
    public void sendErrorAction(@NonNull String url) throws IOException {
        String uriString = Uri.withAppendedPath(baseUrl, url).toString();
        HttpUrl body = HttpUrl.get(new URL(uriString));
        if (body != null) {
            Request getRequest = new Request.Builder()
                    .post(RequestBody.create(MediaType.parse(CONTENT_TYPE_APPLICATION_JSON), ""))
                    .url(body)
                    .addHeader(HEADER_AUTHORIZATION, String.format(FORMAT_AUTHORIZATION_BEARER, token))
                    .addHeader(HEADER_X_AMZ_MUSIC_SITE, amazonMusicSite)
                    .build();
            Response response = client.newCall(getRequest).execute();
            if (response != null) {
                L.v("Action code: %d", response.code());
                response.close();
            }
        }
    }

    @Nullable
    public NodeResponse sendTrackRating(@NonNull String url, @NonNull String rating, int position)
            throws IOException, JSONException {
        NodeResponse result = null;
        String uriString = Uri.withAppendedPath(baseUrl, url).toString();
        HttpUrl body = HttpUrl.get(new URL(uriString));

        JSONObject json = new JSONObject();
        json.put(JSON_THUMB_RATING, rating);
        json.put(JSON_TRACK_POSITION, position);
        json.put(JSON_WALL_CLOCK_TIME, getCurrentTime());

        if (body != null) {
            Request getRequest = new Request.Builder()
                    .post(RequestBody.create(MediaType.parse(CONTENT_TYPE_APPLICATION_JSON), json.toString()))
                    .url(body)
                    .addHeader(HEADER_AUTHORIZATION, String.format(FORMAT_AUTHORIZATION_BEARER, token))
                    .addHeader(HEADER_X_AMZ_MUSIC_SITE, amazonMusicSite)
                    .build();
            Response response = client.newCall(getRequest).execute();
            if (response != null) {
                int responseCode = response.code();
                L.v("TrackRating code: %d", responseCode);
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        String responseString = responseBody.string();
                        if (!StringUtil.isBlank(responseString)) {
                            Gson gson = new Gson();
                            result = gson.fromJson(responseString, NodeResponse.class);
                        }
                        responseBody.close();
                    }
                }
                response.close();
            }
        }
        return result;
    }

    public void sendPlaybackEventReport(@NonNull String url, @NonNull String event,
                                        @NonNull String reason, int time, boolean isShufflePlay,
                                        boolean isDirectedPlay, int rebuffering)
            throws JSONException, IOException, IllegalStateException {
        generalError = null;
        String uriString = Uri.withAppendedPath(baseUrl, url).toString();
        HttpUrl body = HttpUrl.get(new URL(uriString));
        JSONObject json = new JSONObject();
        L.v("sendPlaybackEventReport(): Event: %s reason: %s, position: %s, rebufferCount: %s, url: %s",
                event, reason, time, rebuffering, url);
        json.put(REPORT_EVENT, event);
        json.put(REPORT_WALL_CLOCK_TIME, getCurrentTime());
        json.put(REPORT_TRACK_POSITION, time);
        json.put(REPORT_PLAYBACK_DELAY, null);
        json.put(REPORT_IS_DIRECTED_PLAY, isDirectedPlay);
        json.put(REPORT_IS_SHUFFLE_PLAY, isShufflePlay);
        json.put(REPORT_CACHE_HIT_STATUS, false);
        json.put(REPORT_SOURCE, UNKNOWN);
        json.put(REPORT_TRANSFER_SPEED_BPS, 0);
        json.put(REPORT_REBUFFER_COUNT, rebuffering);
        json.put(REPORT_REASON, reason);
        if (body != null) {
            Request getRequest = new Request.Builder()
                    .post(RequestBody.create(MediaType.parse(CONTENT_TYPE_APPLICATION_JSON), json.toString()))
                    .url(body)
                    .addHeader(HEADER_AUTHORIZATION, String.format(FORMAT_AUTHORIZATION_BEARER, token))
                    .addHeader(HEADER_X_AMZ_MUSIC_SITE, amazonMusicSite)
                    .build();
            Response response = client.newCall(getRequest).execute();
            if (response != null) {
                ResponseBody responseBody = response.body();
                if (responseBody != null && response.code() == HttpURLConnection.HTTP_CONFLICT) {
                    createErrorReport(responseBody, url, ErrorType.PLAY);
                }
                L.v("sendPlaybackEventReport(): PlaybackEventReport code: %d", response.code());
                response.close();
            }
        }
    }

    /**
     * Reads the body to a string, which consumes it, and parses it as a NodeResponse. The part of
     * its result after the first "#" is the key into the general error report map, so "error#E1"
     * looks up "E1". The listener is called only when that key has an entry.
     */
    private void createErrorReport(@NonNull ResponseBody responseBody, @NonNull String url,
                                   @NonNull ErrorType errorType) throws IOException {
        String ress = responseBody.string();
        if (!StringUtil.isBlank(ress)) {
            Gson gson = new Gson();
            NodeResponse errorResponse = gson.fromJson(ress, NodeResponse.class);
            if (errorResponse != null) {
                Map<String, GeneralErrorReport> generalErrorReportMap =
                        errorResponse.getGeneralErrorReports();
                String resultType = errorResponse.getResult();
                if (resultType != null) {
                    String errorCode = resultType.split("#")[1];
                    generalError = (generalErrorReportMap != null) ?
                            generalErrorReportMap.get(errorCode) : null;
                    if (generalError != null) {
                        responseListener.sendGeneralError(generalError, url, errorType);
                    }
                }
            }
        }
    }

    @Nullable
    public byte[] getArtwork(@NonNull String url, int width, int height) {
        BlockingResultCallback<ImageClient.Image, ImageClientException> callback =
                new BlockingResultCallback<>();
        imageClient.loadImage(url, new ImageClient.SizeSpec(width, height), callback);
        BlockingResultCallback.Result<ImageClient.Image, ImageClientException> result = callback.getResult();
        if (!result.wasSuccessful()) {
            L.e(result.getError(), "getArtwork(): Failed to get artwork for url = %s.", url);
        }
        ImageClient.Image image = result.getResult();
        return image != null ? image.getImageBytes() : null;
    }

    @NonNull
    private String getCurrentTime() {
        return Timestamp.createFromNow().toIso8601String();
    }

    /**
     * Callbacks from request handling. sendGeneralError comes from createErrorReport, and
     * urlRedirected comes from the interceptor, which runs synchronously on the thread that called
     * execute.
     */
    public interface ResponseListener {
        void sendGeneralError(@NonNull GeneralErrorReport report, @NonNull String url,
                              @NonNull AmazonMusicClient.ErrorType type);

        void urlRedirected(@NonNull String url);
    }
}
