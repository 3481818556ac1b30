/*
 * Wraps a remote radio-station web API in blocking OkHttp calls. Each package-level method takes a
 * base URI from RadioDeUrl, adds the api key and its own query parameters, runs the request on the
 * shared client and turns the JSON body into model objects with Gson. Station lists, category
 * lists and single stations come back as an EtagResponse that pairs the server's ETag header with
 * the parsed payload. When the caller passes a cached ETag, it is sent back as a request header.
 * All calls share one client whose in-memory cookie jar accepts every cookie, so cookies set by
 * one response, such as a login, go out with later requests from the same instance. Failures are
 * logged and turned into null, false or an empty EtagResponse instead of being thrown.
 */
package de.ixmevex.radiode.api.partnerv3;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import de.ixmevex.logger.L;
import de.ixmevex.radiode.api.AccountInfo;
import de.ixmevex.radiode.api.partnerv3.model.CategoryResponse;
import de.ixmevex.radiode.api.partnerv3.model.EtagResponse;
import de.ixmevex.radiode.api.partnerv3.model.SearchResponse;
import de.ixmevex.radiode.api.partnerv3.model.StationBookMarksResponse;
import de.ixmevex.radiode.api.partnerv3.model.SuggestionResponse;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.webradioapi.gson.response.StationResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;

/**
 * Each instance owns its own client, cookie store and session id. Callers that want cookies and
 * play-log sessions to carry across calls must reuse one instance.
 */
class RadioDeClient {

    /**
     * The same header name is used twice: to send the caller's cached tag and to read the tag the
     * server returns.
     */
    private static final String HEADER_ETAG = "ETag";
    /**
     * This header carries the userAgent value on every request built in this class.
     */
    private static final String HEADER_USER_AGENT = "UserAgent";

    /**
     * Query parameter names shared by the request builders below, so each name is spelled the same
     * way across calls.
     */
    private static final String QUERY_PARAM_APIKEY = "apikey";
    private static final String QUERY_PARAM_SIZEPERPAGE = "sizeperpage";
    private static final String QUERY_PARAM_ENRICH = "enrich";
    private static final String QUERY_PARAM_FACETS = "facets";
    private static final String QUERY_PARAM_SORTORDER = "sortorder";
    private static final String QUERY_PARAM_ISLOCALIZED = "islocalized";

    /**
     * Built once in the constructor as appName + "-Android/" + versionName. For example, "MyApp"
     * and "1.0" give "MyApp-Android/1.0".
     */
    @NonNull
    private final String userAgent;
    /**
     * The single client that executes every call. It holds the timeouts and the cookie jar, so
     * cookies stored by one call are seen by all later calls.
     */
    @NonNull
    private final OkHttpClient client;

    /**
     * Sent as a query parameter on every request.
     */
    private static final String API_KEY = "YOUR_API_KEY";
    /**
     * Facet value that limits station queries to plain radio stations. It is added to every
     * station list and single-station request.
     */
    private static final String STATION_TYPE_RADIO_STATION = "stationType:RADIO_STATION";

    /**
     * Both limits are in milliseconds and are converted with TimeUnit.MILLISECONDS in the
     * constructor, so each is 10 seconds. SOCKET_TIMEOUT covers both read and write.
     */
    private static final int CONNECTION_TIMEOUT = 10000;
    private static final int SOCKET_TIMEOUT = 10000;

    /**
     * Search, local and category lists ask for 200 entries and top stations for 100. Only one page
     * is requested, because no page index is ever sent.
     */
    private static final int DEFAULT_PAGE_SIZE = 200;
    private static final int TOP_STATIONS_PAGE_SIZE = 100;
    /**
     * Rank ordering is requested for top stations and for stations of a category.
     */
    private static final String SORT_ORDER_RANK = "RANK";

    /**
     * Random id created once per instance and sent with every playLog call, so all play events
     * from one instance share the same session value.
     */
    @NonNull
    private final String sessionUUID;

    /**
     * Builds the user agent, the cookie-aware client and the session id. No network traffic
     * happens here.
     */
    RadioDeClient(@NonNull String appName, @NonNull String versionName) {
        userAgent = appName + "-Android" + "/" + versionName;

        // ACCEPT_ALL keeps cookies from any host, and JavaNetCookieJar adapts the java.net store
        // to OkHttp. Cookies live only in memory for this instance, so a new instance starts
        // without any session cookies.
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        CookieJar cookieJar = new JavaNetCookieJar(cookieManager);

        // Every call shares this client, so the 10-second limits and the cookie jar apply to all
        // requests alike.
        client = new OkHttpClient.Builder()
                .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(SOCKET_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(SOCKET_TIMEOUT, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .build();

        // A version-4 random UUID string such as "3f2a…-…". It is fixed for the lifetime of the
        // instance.
        sessionUUID = UUID.randomUUID().toString();
    }

    /**
     * Fetches one station by id. The result is null if the URI cannot be used, on an IO error, or
     * when the response has no body. It is EtagResponse(null, null) when the JSON is invalid.
     * Otherwise it holds the server's ETag (null if blank) and the parsed station (null if the
     * body is blank). The status code is not examined: any response that has a body goes through
     * the same parsing path.
     */
    @Nullable
    EtagResponse<StationResponse> retrieveStationIfModified(int stationId, @Nullable String etag) {
        L.v("retrieveStationIfModified(): Cached ETag: %s", etag);

        EtagResponse<StationResponse> etagResponse = null;
        URI uri = RadioDeUrl.getStationUrl();
        final HttpUrl httpUrl = HttpUrl.get(uri);
        // HttpUrl.get(URI) returns null for a URI it cannot map to an http or https URL. In that
        // case only a warning is logged and the method returns null.
        if (httpUrl != null) {
            final HttpUrl requestUrl = httpUrl.newBuilder()
                    .addQueryParameter(QUERY_PARAM_APIKEY, API_KEY)
                    .addQueryParameter("station", String.valueOf(stationId))
                    .addQueryParameter(QUERY_PARAM_FACETS, STATION_TYPE_RADIO_STATION)
                    .build();
            final Request.Builder requestBuilder = new Request.Builder()
                    .addHeader(HEADER_USER_AGENT, userAgent)
                    .get()
                    .url(requestUrl);
            // The header is added only when the caller has a cached tag. The tag in the reply is
            // read back separately, a few lines below.
            if (etag != null) {
                requestBuilder.addHeader(HEADER_ETAG, etag);
            }
            final Request request = requestBuilder.build();
            L.v("retrieveStationIfModified(): Url: %s", requestUrl.toString());
            // The outer try-with-resources closes the response and the inner one closes the body.
            // This frees the pooled connection on every path, including the early return on
            // invalid JSON.
            try (Response response = client.newCall(request).execute()) {
                final String responseETag;
                try (ResponseBody body = response.body()) {
                    responseETag = response.header(HEADER_ETAG);
                    if (body != null) {
                        // string() reads the whole body into memory and can be called only once,
                        // so the text is kept in a local and reused for logging and parsing.
                        final String responseBody = body.string();
                        L.v("retrieveStationIfModified(): Body: %s etag: %s", responseBody, responseETag);

                        // A blank header value is reduced to null, so callers only have to check
                        // for null to know whether the server sent a tag.
                        String etagValue = !StringUtil.isBlank(responseETag) ? responseETag : null;
                        StationResponse stationResponse = null;
                        try {
                            // A blank body yields a null station inside a non-null EtagResponse.
                            // This differs from a missing body, which leaves the whole result
                            // null.
                            stationResponse = !StringUtil.isBlank(responseBody) ? new Gson().fromJson(responseBody, StationResponse.class) : null;

                        }catch (JsonParseException e) {
                            L.e(e, "retrieveStationIfModified():(): Invalid json");
                            // Returning here still runs both resource closers. The (null, null)
                            // pair tells invalid JSON apart from a network failure, which returns
                            // null.
                            return new EtagResponse<>(null, null);
                        }
                        etagResponse = new EtagResponse<>(etagValue, stationResponse);
                    } else {
                        L.w("retrieveStationIfModified(): Received no body.");
                    }
                }
            } catch (IOException e) {
                L.e(e, "retrieveStationIfModified(): Failed to retrieve station");
            }
        } else {
            L.w("retrieveStationIfModified(): Unable to get HttpUrl from %s.", uri);
        }

        return etagResponse;
    }

    /**
     * Runs a text search for stations. It requests one enriched page of up to 200 radio stations
     * and passes the request to getEtagListResponseFromRequest, so it has the same null, empty and
     * (tag, list) outcomes.
     */
    @Nullable
    EtagResponse<List<StationResponse>> retrieveSearchStations(@NonNull String searchTerm, @Nullable String etag) {
        L.v("retrieveSearchStations(): Cached ETag: %s", etag);

        EtagResponse<List<StationResponse>> etagResponse = null;
        final URI uri = RadioDeUrl.getSearchStationsUrl();
        final HttpUrl httpUrl = HttpUrl.get(uri);
        if (httpUrl != null) {
            // addQueryParameter percent-encodes its value, so callers pass the raw term. For
            // example, "rock & pop" goes out as rock%20%26%20pop.
            final HttpUrl requestUrl = httpUrl.newBuilder()
                    .addQueryParameter(QUERY_PARAM_APIKEY, API_KEY)
                    .addQueryParameter("query", searchTerm)
                    .addQueryParameter(QUERY_PARAM_ENRICH, String.valueOf(true))
                    .addQueryParameter(QUERY_PARAM_FACETS, STATION_TYPE_RADIO_STATION)
                    .addQueryParameter(QUERY_PARAM_SIZEPERPAGE, String.valueOf(DEFAULT_PAGE_SIZE))
                    .build();
            final Request.Builder requestBuilder = new Request.Builder()
                    .addHeader(HEADER_USER_AGENT, userAgent)
                    .get()
                    .url(requestUrl);

            Request request = requestBuilder.build();
            L.v("retrieveSearchStations(): Url: %s", requestUrl.toString());

            etagResponse = getEtagListResponseFromRequest(request);
        } else {
            L.w("retrieveSearchStations(): Unable to get HttpUrl from %s.", uri);
        }

        return etagResponse;
    }

    /**
     * Fetches up to 100 radio stations sorted by rank. The cached tag is sent when present, and
     * the reply goes through getEtagListResponseFromRequest.
     */
    @Nullable
    EtagResponse<List<StationResponse>> retrieveTopStations(@Nullable String etag) {
        L.v("retrieveTopStations(): Cached ETag: %s", etag);

        EtagResponse<List<StationResponse>> etagResponse = null;
        final URI uri = RadioDeUrl.getTopstationUrl();
        HttpUrl httpUrl = HttpUrl.get(uri);
        if (httpUrl != null) {
            final HttpUrl requestUrl = httpUrl.newBuilder()
                    .addQueryParameter(QUERY_PARAM_APIKEY, API_KEY)
                    .addQueryParameter(QUERY_PARAM_SIZEPERPAGE, String.valueOf(TOP_STATIONS_PAGE_SIZE))
                    .addQueryParameter(QUERY_PARAM_ENRICH, String.valueOf(true))
                    .addQueryParameter(QUERY_PARAM_FACETS, STATION_TYPE_RADIO_STATION)
                    .addQueryParameter(QUERY_PARAM_SORTORDER, SORT_ORDER_RANK)
                    .build();
            L.v("retrieveTopStations(): Url: %s", requestUrl.toString());
            final Request.Builder requestBuilder = new Request.Builder()
                    .addHeader(HEADER_USER_AGENT, userAgent)
                    .get()
                    .url(requestUrl);
            if (etag != null) {
                requestBuilder.addHeader(HEADER_ETAG, etag);
            }
            final Request request = requestBuilder.build();

            etagResponse = getEtagListResponseFromRequest(request);
        } else {
            L.w("retrieveSearchStations(): Unable to get HttpUrl from %s.", uri);
        }

        return etagResponse;
    }

    /**
     * The four category lookups here differ only in the base URI they pass to retrieveCategories.
     * Each returns the de-duplicated localized names with the server's ETag.
     */
    @Nullable
    EtagResponse<List<String>> retrieveGenres(@Nullable String etag) {
        return retrieveCategories(RadioDeUrl.getGenresUrl(), etag);
    }

    @Nullable
    EtagResponse<List<String>> retrieveLanguages(@Nullable String etag) {
        return retrieveCategories(RadioDeUrl.getLanguagesUrl(), etag);
    }

    @Nullable
    EtagResponse<List<String>> retrieveCountries(@Nullable String etag) {
        return retrieveCategories(RadioDeUrl.getCountriesUrl(), etag);
    }

    @Nullable
    EtagResponse<List<String>> retrieveTopics(@Nullable String etag) {
        return retrieveCategories(RadioDeUrl.getTopicsUrl(), etag);
    }

    /**
     * The four station-by-category lookups pass their category name as the query parameter name.
     * For example, retrieveStationsOfGenre("Rock", null) sends genre=Rock to the genre URI.
     */
    @Nullable
    EtagResponse<List<StationResponse>> retrieveStationsOfGenre(@NonNull String genre, @Nullable String etag) {
        return retrieveStationsOfCategory("genre", genre, RadioDeUrl.getStationsByGenreUrl(), etag);
    }

    @Nullable
    EtagResponse<List<StationResponse>> retrieveStationsOfTopic(@NonNull String topic, @Nullable String etag) {
        return retrieveStationsOfCategory("topic", topic, RadioDeUrl.getStationsByTopicUrl(), etag);
    }

    @Nullable
    EtagResponse<List<StationResponse>> retrieveStationsOfLanguage(@NonNull String language, @Nullable String etag) {
        return retrieveStationsOfCategory("language", language, RadioDeUrl.getStationsByLanguageUrl(), etag);
    }

    @Nullable
    EtagResponse<List<StationResponse>> retrieveStationsOfCountry(@NonNull String country, @Nullable String etag) {
        return retrieveStationsOfCategory("country", country, RadioDeUrl.getStationsByCountryUrl(), etag);
    }

    /**
     * Sends the credentials as query parameters on a POST. An AccountInfo is returned only when
     * the status is 200 and a body is present and parses. Null is returned on any other status, an
     * IO error, invalid JSON or an unusable URI. Cookies set by the response stay in the client's
     * jar for later calls.
     */
    @Nullable
    AccountInfo login(@NonNull String username, @NonNull String password) {
        AccountInfo accountInfo = null;
        URI uri = RadioDeUrl.getLoginUrl();
        final HttpUrl httpUrl = HttpUrl.get(uri);
        if (httpUrl != null) {
            final HttpUrl requestUrl = httpUrl.newBuilder()
                    .addQueryParameter(QUERY_PARAM_APIKEY, API_KEY)
                    .addQueryParameter("login", username)
                    .addQueryParameter("password", password)
                    .build();
            // the password is masked on the encoded url, so it never reaches the log
            L.v("login(): Url: %s", requestUrl.newBuilder().setQueryParameter("password", "***").build().toString());
            // Request.Builder.post needs a non-null body. This anonymous body declares a JSON
            // content type but writes zero bytes, so all data travels in the URL.
            final Request.Builder requestBuilder = new Request.Builder()
                    .addHeader(HEADER_USER_AGENT, userAgent)
                    .post(new RequestBody() {
                        @Override
                        public MediaType contentType() {
                            return MediaType.parse("application/json;charset=utf-8");
                        }

                        @Override
                        public void writeTo(@NonNull BufferedSink sink) throws IOException {
                        }
                    })
                    .url(requestUrl);
            final Request request = requestBuilder.build();

            try (Response response = client.newCall(request).execute()) {
                try (ResponseBody body = response.body()) {
                    // The body is read before the status is checked, so it is consumed and closed
                    // by the resource block whatever the status turns out to be.
                    final String bodyString = body != null ? body.string() : null;
                    if (bodyString != null && response.code() == HttpURLConnection.HTTP_OK) {
                        L.v("login(): Body: %s", bodyString);

                        try {
                            // Only JsonParseException is caught here. An IOException while reading
                            // is handled by the outer catch.
                            accountInfo = new Gson().fromJson(bodyString, AccountInfo.class);
                        } catch (JsonParseException e) {
                            L.e(e, "login(): Failed to parse json");
                        } }
                }
            } catch (IOException e) {
                L.e(e, "login(): Failed to login");
            }
        } else {
            L.w("login(): Unable to get HttpUrl from %s.", uri);
        }

        return accountInfo;
    }

    /**
     * Posts an empty body to the logout URL. It returns true only when the status is 200, a body
     * is present, and the parsed account reports the user type "regular", ignoring case. Every
     * other outcome, including IO errors and invalid JSON, returns false.
     */
    boolean logout() {
        boolean success = false;
        URI uri = RadioDeUrl.getLogoutUrl();
        final HttpUrl httpUrl = HttpUrl.get(uri);
        if (httpUrl != null) {
            final HttpUrl requestUrl = httpUrl.newBuilder()
                    .addQueryParameter(QUERY_PARAM_APIKEY, API_KEY)
                    .build();
            L.v("logout(): Url: %s", requestUrl.toString());
            final Request.Builder requestBuilder = new Request.Builder()
                    .addHeader(HEADER_USER_AGENT, userAgent)
                    .post(new RequestBody() {
                        @Override
                        public MediaType contentType() {
                            return MediaType.parse("application/json;charset=utf-8");
                        }

                        @Override
                        public void writeTo(BufferedSink bufferedSink) throws IOException {
                        }
                    })
                    .url(requestUrl);
            final Request request = requestBuilder.build();

            try (Response response = client.newCall(request).execute()) {
                try (ResponseBody body = response.body()) {
                    final String responseBody = body != null ? body.string() : null;
                    if (responseBody != null && response.code() == HttpURLConnection.HTTP_OK) {
                        L.v("logout(): Body: %s", responseBody);

                        try {
                            AccountInfo accountInfo = new Gson().fromJson(responseBody, AccountInfo.class);
                            // The user type in the reply decides the result. For example,
                            // "Regular" gives true and any other value gives false.
                            success = "regular".equalsIgnoreCase(accountInfo.getUserType());
                        } catch (JsonParseException e) {
                            L.e(e, "logout(): Failed to parse json");
                        } }
                }
            } catch (IOException e) {
                L.e(e, "logout(): failed to logout");
            }

        } else {
            L.w("logout(): Unable to get HttpUrl from %s.", uri);
        }

        return success;
    }

    /**
     * Fetches the current account with a GET. The request carries whatever cookies earlier calls
     * on this instance stored. An AccountInfo is returned only for a 200 response with a body that
     * parses; otherwise the result is null.
     */
    @Nullable
    AccountInfo getAccount()  {
        AccountInfo accountInfo = null;
        final URI uri = RadioDeUrl.getAccountUrl();
        final HttpUrl httpUrl = HttpUrl.get(uri);
        if (httpUrl != null) {
            final HttpUrl requestUrl = httpUrl.newBuilder()
                    .addQueryParameter(QUERY_PARAM_APIKEY, API_KEY)
                    .build();
            L.v("getAccount(): Url: %s", requestUrl.toString());
            final Request.Builder requestBuilder = new Request.Builder()
                    .addHeader(HEADER_USER_AGENT, userAgent)
                    .get()
                    .url(requestUrl);
            final Request request = requestBuilder.build();

            try (Response response = client.newCall(request).execute()) {
                try (ResponseBody body = response.body()) {
                    final String responseBody = body != null ? body.string() : null;
                    if (responseBody != null && response.code() == HttpURLConnection.HTTP_OK) {
                        L.v("getAccount(): Body: %s", responseBody);
                        try {
                            accountInfo = new Gson().fromJson(responseBody, AccountInfo.class);
                        } catch (JsonParseException e) {
                            L.e(e, "getAccount(): Failed to parse json");
                        }

                    }
                }
            } catch (IOException e) {
                L.e(e, "getAccount(): Failed to get acount info");
            }
        } else {
            L.w("getAccount(): Unable to get HttpUrl from %s.", uri);
        }

        return accountInfo;
    }

    /**
     * Fetches the bookmarked stations. The result is null on IO errors, a blank body, invalid
     * JSON, or when the bookmark wrapper or its page items are absent.
     */
    @Nullable
    List<StationResponse> retrieveFavorites() {
        List<StationResponse> stations = null;
        final URI uri = RadioDeUrl.getFavoritesUrl();
        final HttpUrl httpUrl = HttpUrl.get(uri);
        if (httpUrl != null) {
            final HttpUrl requestUrl = httpUrl.newBuilder()
                    .addQueryParameter(QUERY_PARAM_APIKEY, API_KEY)
                    .addQueryParameter(QUERY_PARAM_ENRICH, String.valueOf(true))
                    .addQueryParameter(QUERY_PARAM_FACETS, STATION_TYPE_RADIO_STATION)
                    .build();
            L.v("retrieveFavorites(): Url: %s", requestUrl.toString());
            final Request.Builder requestBuilder = new Request.Builder()
                    .addHeader(HEADER_USER_AGENT, userAgent)
                    .get()
                    .url(requestUrl);

            Request request = requestBuilder.build();
            // The body text is captured and its resource closed before parsing. The response
            // itself stays open until the outer block ends.
            try (Response response = client.newCall(request).execute()) {
                final String body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody != null ? responseBody.string() : null;
                }
                L.v("retrieveFavorites(): Body: %s", body);
                if (!StringUtil.isBlank(body)) {
                    try {
                        StationBookMarksResponse stationBookMarksResponse = new Gson().fromJson(body, StationBookMarksResponse.class);
                        // Each level of the nested response is checked in turn, so a reply without
                        // bookmarks or without page items leaves stations null instead of failing.
                        if (stationBookMarksResponse != null
                                && stationBookMarksResponse.getStationBookmarks() != null) {
                            StationResponse[] pageItems = stationBookMarksResponse.getStationBookmarks().getPageItems();
                            if (pageItems != null) {
                                // Arrays.asList returns a fixed-size list backed by the array.
                                // Adding to or removing from the returned list throws
                                // UnsupportedOperationException.
                                stations = Arrays.asList(pageItems);
                            }
                        }
                    } catch (JsonParseException e) {
                        L.e(e, "retrieveFavorites(): failed to parse json");
                    }
                }
            } catch (IOException e) {
                L.e(e, "retrieveFavorites(): Failed to retrieve favorites");
            }
        } else {
            L.w("retrieveFavorites(): Unable to get HttpUrl from %s.", uri);
        }

        return stations;
    }

    /**
     * Adds a station bookmark with an empty POST. It returns true for any 2xx status and false for
     * other statuses, an IO error or an unusable URI.
     */
    boolean insertFavorite(int id) {
        boolean success = false;

        final URI uri = RadioDeUrl.getAddBookmarkUrl();
        final HttpUrl httpUrl = HttpUrl.get(uri);
        if (httpUrl != null) {
            final HttpUrl requestUrl = httpUrl.newBuilder()
                    .addQueryParameter(QUERY_PARAM_APIKEY, API_KEY)
                    .addQueryParameter("station", String.valueOf(id))
                    .build();
            L.v("insertFavorite(): Url: %s", requestUrl.toString());
            final Request.Builder requestBuilder = new Request.Builder()
                    .addHeader(HEADER_USER_AGENT, userAgent)
                    .post(new RequestBody() {
                        @Override
                        public MediaType contentType() {
                            return MediaType.parse("application/json;charset=utf-8");
                        }

                        @Override
                        public void writeTo(@NonNull BufferedSink sink) throws IOException {
                        }
                    })
                    .url(requestUrl);
            final Request request = requestBuilder.build();

            // The body is never read. Closing the response through try-with-resources is what
            // releases the connection.
            try (Response response = client.newCall(request).execute()) {
                L.v("insertFavorite(): Response code: %d", response.code());
                success = response.isSuccessful();
            } catch (IOException e) {
                L.e(e, "insertFavorite(): failed to insert favorite");
            }
        } else {
            L.w("insertFavorite(): Unable to get HttpUrl from %s.", uri);
        }

        return success;
    }

    /**
     * Removes a station bookmark in the same way insertFavorite adds one: an empty POST, with
     * success meaning any 2xx status.
     */
    boolean removeFavorite(int id){
        boolean success = false;

        final URI uri = RadioDeUrl.getRemoveBookmarkUrl();
        final HttpUrl httpUrl = HttpUrl.get(uri);
        if (httpUrl != null) {
            final HttpUrl requestUrl = httpUrl.newBuilder()
                    .addQueryParameter(QUERY_PARAM_APIKEY, API_KEY)
                    .addQueryParameter("station", String.valueOf(id))
                    .build();
            L.v("removeFavorite(): Url: %s", requestUrl.toString());
            final Request.Builder requestBuilder = new Request.Builder()
                    .addHeader(HEADER_USER_AGENT, userAgent)
                    .post(new RequestBody() {
                        @Override
                        public MediaType contentType() {
                            return MediaType.parse("application/json;charset=utf-8");
                        }

                        @Override
                        public void writeTo(BufferedSink bufferedSink) throws IOException {
                        }
                    })
                    .url(requestUrl);
            final Request request = requestBuilder.build();

            try (Response response = client.newCall(request).execute()) {
                L.v("removeFavorite(): Response code: %d", response.code());
                success = response.isSuccessful();
            } catch (IOException e) {
                L.e(e, "removeFavorite(): Failed to remove favorite");
            }
        } else {
            L.w("insertFavorite(): Unable to get HttpUrl from %s.", uri);
        }

        return success;
    }

    /**
     * Fetches recommended stations. It returns the station list from the parsed suggestion
     * wrapper. The result is null on IO errors, a blank body, invalid JSON or a null wrapper.
     */
    @Nullable
    List<StationResponse> retrieveSuggestions()  {
        List<StationResponse> stations = null;
        final URI uri = RadioDeUrl.getRecommendedUrl();
        final HttpUrl httpUrl = HttpUrl.get(uri);
        if (httpUrl != null) {
            final HttpUrl requestUrl = httpUrl.newBuilder()
                    .addQueryParameter(QUERY_PARAM_APIKEY, API_KEY)
                    .addQueryParameter(QUERY_PARAM_ENRICH, String.valueOf(true))
                    .addQueryParameter(QUERY_PARAM_FACETS, STATION_TYPE_RADIO_STATION)
                    .build();
            L.v("retrieveSuggestions(): Url: %s", requestUrl.toString());
            final Request.Builder requestBuilder = new Request.Builder()
                    .addHeader(HEADER_USER_AGENT, userAgent)
                    .get()
                    .url(requestUrl);

            Request request = requestBuilder.build();
            try (Response response = client.newCall(request).execute()) {
                final String body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody != null ? responseBody.string() : null;
                }
                L.v("retrieveSuggestions(): Body: %s", body);
                if (!StringUtil.isBlank(body)) {
                    try {
                        final SuggestionResponse suggestionResponse = new Gson().fromJson(body, SuggestionResponse.class);
                        if (suggestionResponse != null) {
                            stations = suggestionResponse.getStations();
                        }
                    } catch (JsonParseException e) {
                        L.e(e, "retrieveSuggestions(): Failed to parse json");
                    }
                }
            } catch (IOException e) {
                L.e(e, "retrieveSuggestions(): Failed to retrieve suggestions");
            }
        } else {
            L.w("retrieveSuggestions(): Unable to get HttpUrl from %s.", uri);
        }

        return stations;
    }

    /**
     * Fetches recently played stations. Unlike the other list calls, the body is a bare JSON
     * array, so it is parsed straight into a list without a wrapper object.
     */
    @Nullable
    List<StationResponse> retrieveRecentStations() {
        List<StationResponse> stations = null;
        final URI uri = RadioDeUrl.getRecentsUrl();
        final HttpUrl httpUrl = HttpUrl.get(uri);
        if (httpUrl != null) {
            final HttpUrl requestUrl = httpUrl.newBuilder()
                    .addQueryParameter(QUERY_PARAM_APIKEY, API_KEY)
                    .addQueryParameter(QUERY_PARAM_ENRICH, String.valueOf(true))
                    .addQueryParameter(QUERY_PARAM_FACETS, STATION_TYPE_RADIO_STATION)
                    .build();
            L.v("retrieveRecentStations(): Url: %s", requestUrl.toString());
            final Request.Builder requestBuilder = new Request.Builder()
                    .addHeader(HEADER_USER_AGENT, userAgent)
                    .get()
                    .url(requestUrl);

            Request request = requestBuilder.build();
            try (Response response = client.newCall(request).execute()) {
                final String body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody != null ? responseBody.string() : null;
                }
                L.v("retrieveRecentStations(): Body: %s", body);
                if (!StringUtil.isBlank(body)) {
                    // Type erasure means ArrayList.class carries no element type. The anonymous
                    // TypeToken subclass captures ArrayList<StationResponse>, so Gson builds
                    // StationResponse elements instead of generic maps.
                    Type listType = new TypeToken<ArrayList<StationResponse>>() {}.getType();

                    try{
                        stations = new Gson().fromJson(body, listType);
                    } catch (JsonParseException e) {
                        L.e(e, "failed to parse json");
                    }

                }
            } catch (IOException e) {
                L.e(e, "failed to retrieve stations");
            }
        } else {
            L.w("retrieveRecentStations(): Unable to get HttpUrl from %s.", uri);
        }

        return stations;
    }
    /**
     * Fetches up to 200 stations near a position. The cached tag is sent when present, and the
     * reply goes through getEtagListResponseFromRequest.
     */
    @Nullable
    EtagResponse<List<StationResponse>> retrieveLocalStations(@NonNull String coords, @Nullable String etag) {
        L.v("retrieveLocalStations(): Cached ETag: %s", etag);
        EtagResponse<List<StationResponse>> etagResponse = null;
        URI uri = RadioDeUrl.getLocalStationsUrl();
        final HttpUrl httpUrl = HttpUrl.get(uri);
        if (httpUrl != null) {

            // coords must hold latitude and longitude separated by a colon. For example,
            // "52.52:13.40" sends latitude=52.52 and longitude=13.40. Without a colon, split
            // returns a single element, and reading coordinate[1] throws
            // ArrayIndexOutOfBoundsException, which is not caught here.
            String[] coordinate = coords.split(":");
            final HttpUrl requestUrl = httpUrl.newBuilder()
                    .addQueryParameter(QUERY_PARAM_APIKEY, API_KEY)
                    .addQueryParameter("latitude", coordinate[0])
                    .addQueryParameter("longitude", coordinate[1])
                    .addQueryParameter(QUERY_PARAM_ENRICH, String.valueOf(true))
                    .addQueryParameter(QUERY_PARAM_FACETS, STATION_TYPE_RADIO_STATION)
                    .addQueryParameter(QUERY_PARAM_SIZEPERPAGE, String.valueOf(DEFAULT_PAGE_SIZE))
                    .build();
            final Request.Builder requestBuilder = new Request.Builder()
                    .addHeader(HEADER_USER_AGENT, userAgent)
                    .get()
                    .url(requestUrl);
            if (etag != null) {
                requestBuilder.addHeader(HEADER_ETAG, etag);
            }
            final Request request = requestBuilder.build();

            L.v("retrieveLocalStations(): Url: %s", requestUrl.toString());

            etagResponse = getEtagListResponseFromRequest(request);
        } else {
            L.w("retrieveLocalStations(): Unable to get HttpUrl from %s.", uri);
        }

        return etagResponse;
    }

    /**
     * Reports that a stream started playing for a station. Nothing is returned: the status code,
     * an IO error or an unusable URI only lead to a log line.
     */
    void playLog(int id, @NonNull String stream) {
        URI uri = RadioDeUrl.getPlayLogUrl();
        final HttpUrl httpUrl = HttpUrl.get(uri);
        if (httpUrl != null) {
            // Together with the station and stream, this request sends fixed values for method,
            // player type, wait time and reconnect count. It also sends the instance's session id
            // and the current epoch milliseconds. The os value joins "Android" and the OS release,
            // so release 13 gives Android13.
            final HttpUrl requestUrl = httpUrl.newBuilder()
                    .addQueryParameter("station", String.valueOf(id))
                    .addQueryParameter("stream", stream)
                    .addQueryParameter("method", "stream")
                    .addQueryParameter("os", "Android" + Build.VERSION.RELEASE)
                    .addQueryParameter("status", "Stream%20started%20to%20play")
                    .addQueryParameter("playertype", "mobile")
                    .addQueryParameter("waittime", String.valueOf(0))
                    .addQueryParameter("reconnect", String.valueOf(0))
                    .addQueryParameter("sessionUUID", sessionUUID)
                    .addQueryParameter("clienttimestamp", String.valueOf(System.currentTimeMillis()))
                    .addQueryParameter("apiKey", API_KEY)
                    .build();
            final Request.Builder requestBuilder = new Request.Builder()
                    .addHeader(HEADER_USER_AGENT, userAgent)
                    .get()
                    .url(requestUrl);
            final Request request = requestBuilder.build();

            try (Response response = client.newCall(request).execute()) {
                try (ResponseBody body = response.body()) {
                    L.v("playLog(): Status: %d response: %s", response.code(), body != null ? body.toString() : null);
                }
            } catch (IOException e) {
                L.e(e, "playLog(): Failed to send play");
            }
        } else {
            L.w("playLog(): Unable to get HttpUrl from %s.", uri);
        }

    }

    /**
     * Shared executor for requests that return a station-list wrapper. The result is null on an IO
     * error or a missing body, and EtagResponse(null, null) on invalid JSON. Otherwise it is the
     * server's tag (null if blank) with the parsed stations. Callers build the request, including
     * any ETag header, before passing it here.
     */
    @Nullable
    private EtagResponse<List<StationResponse>> getEtagListResponseFromRequest(@NonNull Request request) {
        EtagResponse<List<StationResponse>> etagResponse = null;
        try (Response response = client.newCall(request).execute()) {
            final String responseETag;
            try (ResponseBody body = response.body()) {
                responseETag = response.header(HEADER_ETAG);
                if (body != null) {
                    final String responseBody = body.string();
                    L.v("getEtagListResponseFromRequest(): Body: %s etag: %s", responseBody, responseETag);
                    String etagValue = !StringUtil.isBlank(responseETag) ? responseETag : null;
                    SearchResponse searchResponse = null;
                    try{
                        searchResponse = !StringUtil.isBlank(responseBody) ? new Gson().fromJson(responseBody, SearchResponse.class) : null;
                    }catch(JsonParseException e) {
                        L.e(e, "getEtagListResponseFromRequest(): Invalid json");
                        return new EtagResponse<>(null, null);
                    }

                    // A blank body keeps this freshly created empty list. A reply with no content
                    // therefore gives an empty station list, not a null one.
                    List<StationResponse> stations = new ArrayList<>();
                    if(searchResponse != null) {
                        stations = searchResponse.getStations();
                    }

                    // Built inside the body's resource block, after the body text has already been
                    // read, so nothing else from the stream is needed.
                    etagResponse = new EtagResponse<>(etagValue, stations);
                } else {
                    L.w("getEtagListResponseFromRequest(): Received no body.");
                }
            }
        } catch (IOException e) {
            L.e(e, "getEtagListResponseFromRequest(): Failed to retrieve station");
        }

        return etagResponse;

    }

    /**
     * Builds the shared query for station lists of one category, with callName as the parameter
     * name and value as its value. It adds islocalized=true, rank ordering and a page size of 200,
     * sends the cached tag when present, and passes the request to getEtagListResponseFromRequest.
     */
    @Nullable
    private EtagResponse<List<StationResponse>> retrieveStationsOfCategory(@NonNull String callName, @NonNull String value, @NonNull URI uri, @Nullable String etag){
        L.v("retrieveStationsOfCategory(): Cached ETag: %s", etag);

        EtagResponse<List<StationResponse>> etagResponse = null;
        final HttpUrl httpUrl = HttpUrl.get(uri);
        if (httpUrl != null) {
            final HttpUrl requestUrl = httpUrl.newBuilder()
                    .addQueryParameter(QUERY_PARAM_APIKEY, API_KEY)
                    .addQueryParameter(callName, value)
                    .addQueryParameter(QUERY_PARAM_ENRICH, String.valueOf(true))
                    .addQueryParameter(QUERY_PARAM_ISLOCALIZED, String.valueOf(true))
                    .addQueryParameter(QUERY_PARAM_FACETS, STATION_TYPE_RADIO_STATION)
                    .addQueryParameter(QUERY_PARAM_SIZEPERPAGE, String.valueOf(DEFAULT_PAGE_SIZE))
                    .addQueryParameter(QUERY_PARAM_SORTORDER, SORT_ORDER_RANK)
                    .build();
            L.v("retrieveStationsOfCategory(): Url: %s", requestUrl.toString());
            final Request.Builder requestBuilder = new Request.Builder()
                    .addHeader(HEADER_USER_AGENT, userAgent)
                    .get()
                    .url(requestUrl);
            if(etag != null) {
                requestBuilder.addHeader(HEADER_ETAG, etag);
            }
            final Request request = requestBuilder.build();

            etagResponse = getEtagListResponseFromRequest(request);

        } else {
            L.w("retrieveStationsOfCategory(): Unable to get HttpUrl from %s.", uri);
        }
        return etagResponse;
    }

    /**
     * Fetches a JSON array of categories and keeps only each entry's localized name, in order of
     * first appearance. The result is null on an unusable URI, an IO error or a missing body, and
     * EtagResponse(null, null) on invalid JSON. A blank body yields an empty list with the tag.
     */
    @Nullable
    private EtagResponse<List<String>> retrieveCategories(@NonNull URI baseUrl, @Nullable String etag) {
        L.v("retrieveCategories(): Cached ETag: %s", etag);

        EtagResponse<List<String>> etagResponse = null;
        final HttpUrl httpUrl = HttpUrl.get(baseUrl);
        if (httpUrl != null) {
            final HttpUrl requestUrl = httpUrl.newBuilder()
                    .addQueryParameter(QUERY_PARAM_APIKEY, API_KEY)
                    .build();
            L.v("retrieveCategories(): Url: %s", requestUrl.toString());
            final Request.Builder requestBuilder = new Request.Builder()
                    .addHeader(HEADER_USER_AGENT, userAgent)
                    .get()
                    .url(requestUrl);
            if (etag != null) {
                requestBuilder.addHeader(HEADER_ETAG, etag);
            }
            final Request request = requestBuilder.build();

            try (Response response = client.newCall(request).execute()) {
                String responseBody;
                String responseETag;
                try (ResponseBody body = response.body()) {
                    responseETag = response.header(HEADER_ETAG);
                    if (body != null) {
                        responseBody = body.string();
                        L.v("retrieveCategories(): Body: %s etag: %s", responseBody, responseETag);
                    } else {
                        L.w("retrieveCategories(): Received no body.");
                        // etagResponse is still null at this point. A missing body therefore
                        // returns null, and the resource blocks close the body and response on the
                        // way out.
                        return etagResponse;
                    }

                    String etagValue = !StringUtil.isBlank(responseETag) ? responseETag : null;
                    Type listType = new TypeToken<ArrayList<CategoryResponse>>() {
                    }.getType();
                    // This list is created before parsing, so it is still empty rather than null
                    // when the body is blank.
                    List<String> stationResponseList = new ArrayList<>();
                    try{
                        ArrayList<CategoryResponse> categoryList = !StringUtil.isBlank(responseBody) ? new Gson().fromJson(responseBody, listType) : null;
                        if (categoryList != null) {
                            for (CategoryResponse category : categoryList) {
                                // The contains check removes duplicates, at a linear cost per
                                // entry. For example, localized names Rock, Pop, Rock produce
                                // [Rock, Pop]. A null name is also kept only once, because
                                // ArrayList.contains accepts null.
                                if (!stationResponseList.contains(category.getLocalized())) {
                                    stationResponseList.add(category.getLocalized());
                                }
                            }
                        }
                    }catch(JsonParseException e) {
                        L.e(e, "retrieveCategories(): Invalid json");
                        // Any JSON error discards entries already collected and returns the (null,
                        // null) pair used elsewhere for invalid JSON.
                        return new EtagResponse<>(null, null);
                    }

                    etagResponse = new EtagResponse<>(etagValue, stationResponseList);

                }
            } catch (IOException e) {
                L.e(e, "retrieveCategories(): Failed to retrieve categories");
            }
        } else {
            L.w("retrieveCategories(): Unable to get HttpUrl from %s.", baseUrl);
        }

        return etagResponse;
    }
}
