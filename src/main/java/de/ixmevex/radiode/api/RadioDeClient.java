/*
 * Builds GET requests against a locale-dependent station web API and parses their JSON bodies with
 * Gson into station objects or string arrays. Each public retrieve method collects its query
 * parameters as name/value pairs and usually appends the shared default filters. It then hands the
 * list to generateGetRequest, which appends the API key, URL-encodes everything into a query
 * string and opens a configured connection. performRawGetRequest runs that connection, returns an
 * empty box on 304, rejects any other unexpected status, and pairs the response ETag with the
 * parsed body. Apart from the user agent and the Gson instance, no state survives between calls.
 */
package de.ixmevex.radiode.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import de.ixmevex.logger.L;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.webradioapi.ResponseBox;
import de.ixmevex.webradioapi.WebRadioException;
import de.ixmevex.webradioapi.gson.response.StationResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.internal.Util;

@Deprecated
public class RadioDeClient {

    // radio.de
    private static final String API_KEY = "YOUR_API_KEY";

    /**
     * Header names and query parameter names; PARAM_ETAG is sent as a query parameter name and is
     * also the response header read in performRawGetRequest.
     */
    private static final String PARAM_USER_AGENT = "User-Agent";
    private static final String PARAM_ACCEPT = "Accept";
    private static final String PARAM_ETAG = "ETag";
    private static final String PARAM_API_KEY = "apiKey";

    /**
     * The properties parameter selects which station fields the server returns, taken from the two
     * lists below.
     */
    private static final String PARAM_PROPERTIES = "properties";

    private static final String PARAM_STEREOONLY = "stereoonly";
    private static final String PARAM_STREAMCONTENTFORMATS = "streamcontentformats";
    private static final String PARAM_STATIONTYPES = "stationtypes";
    private static final String PARAM_START = "start";
    private static final String PARAM_ROWS = "rows";
    private static final String PARAM_Q = "q";
    private static final String PARAM_STATION = "station";
    private static final String PARAM_CATEGORY = "category";
    private static final String PARAM_VALUE = "value";
    private static final String PARAM_LATITUDE = "latitude";
    private static final String PARAM_LONGITUDE = "longitude";
    private static final String STATIONTYPE_RADIO_STATION = "radio_station";
    private static final String STREAMCONTENTFORMAT_MP3 = "mp3";
    //Contains:
    //  "bitrate",
    //  "streamFormat",
    //  "URL",
    //  "city",
    //  "country",
    //  "rank",
    //  "sampleRate",
    //  "genres",
    //  "id",
    //  "name",
    //  "pictureURL",
    //  "logo175x175",
    //  "logo100x100",
    //  "logo44x44",
    //  "streamUrls",
    //  "streamUrl"
    private static final String PROPERTIES =
            "bitrate,streamFormat,URL,city,country,rank,sampleRate,genres,id,name,pictureURL,logo175x175,logo100x100,logo44x44,streamUrls,streamUrl";
    /**
     * Same list as PROPERTIES plus currentTitle; only retrieveStationIfModified asks for it, by
     * passing true to addDefaultRequestParameters.
     */
    private static final String PROPERTIES_WITH_CURRENT_TITLE =
            "bitrate,streamFormat,URL,city,country,rank,sampleRate,genres,id,name,pictureURL,logo175x175,logo100x100,logo44x44,streamUrls,streamUrl,currentTitle";
    /**
     * Used only by the search request: results start at offset 0 and at most 40 rows are asked
     * for, so there is no paging beyond the first page.
     */
    private static final String START_VALUE = "0";
    private static final String ROW_COUNT = "40";
    /**
     * Placed between app name and version, so "MyApp" and "1.2" give the user agent
     * "MyApp-Android/1.2".
     */
    private static final String USER_AGENT_ANDROID = "-Android/";

    private static final String TYPE_APPLICATION_JSON_TEXT_XML = "application/json, text/xml";
    private static final String TYPE_HTTP_REQUEST_GET = "GET";

    /**
     * Milliseconds, applied to both the connect timeout and the read timeout of every connection.
     */
    private static final int TIMEOUT = 10_000;

    @NonNull
    private final String userAgent;
    /**
     * A single Gson instance is reused for every response body.
     */
    private Gson mGson;


    /**
     * The user agent is built once here and sent as a header on every connection this client
     * opens.
     */
    public RadioDeClient(@NonNull String appName, @NonNull String versionsName) {
        userAgent = appName + USER_AGENT_ANDROID + versionsName;
        mGson = new Gson();
    }

    // ////////////////////////////
    // General Methods
    // ////////////////////////////
    public ResponseBox<StationResponse> retrieveStationIfModified(@Nullable String pETag,
                                                                  int pStationId)
            throws WebRadioException {
        // Fetches one station by id; a non-null ETag is sent as a query parameter, and this is the
        // only request that asks for the current title.
        URL url = RadioDeUrl.getStationUrl();
        List<Pair<String, String>> nameValuePairs = new ArrayList<>();
        if (pETag != null) {
            nameValuePairs.add(new Pair<>(PARAM_ETAG, pETag));
            L.i("Etag not null: " + pETag);
        }
        // Pairs appear in the query string in list order; the API key always ends up last because
        // generateGetRequest appends it.
        nameValuePairs.add(new Pair<>(PARAM_STATION, String.valueOf(pStationId)));
        addDefaultRequestParameters(nameValuePairs, true);

        try {
            // IOException here comes from building the URL or opening the connection;
            // performRawGetRequest wraps its own failures itself.
            HttpURLConnection httpURLConnection = generateGetRequest(url, nameValuePairs);
            return this.performRawGetRequest(httpURLConnection, HttpURLConnection.HTTP_OK, StationResponse.class);
        } catch (IOException pE) {
            throw new WebRadioException("Couldn't create Url Connection and retrieve stations…",
                                        pE);
        }
    }

    public ResponseBox<StationResponse[]> retrieveTopStationIfModified(@Nullable String pETag)
            throws WebRadioException {
        // Top stations take no id; the default filters are added without the current title.
        URL url = RadioDeUrl.getTopStationUrl();

        List<Pair<String, String>> nameValuePairs = new ArrayList<>();
        if (pETag != null) {
            nameValuePairs.add(new Pair<>(PARAM_ETAG, pETag));
            L.i("Etag not null: " + pETag);
        }
        addDefaultRequestParameters(nameValuePairs, false);

        try {
            HttpURLConnection httpURLConnection = generateGetRequest(url, nameValuePairs);
            return this.performRawGetRequest(httpURLConnection, HttpURLConnection.HTTP_OK, StationResponse[].class);
        } catch (IOException pE) {
            throw new WebRadioException(
                    "Couldn't create Url Connection and retrieve top stations…", pE);
        }
    }

    public ResponseBox<String[]> retrieveValuesOfCategoryIfModified(@Nullable String pETag,
                                                                    @NonNull String pCategory)
            throws WebRadioException {
        L.v("retrieveValuesOfCategoryIfModified(%s)", pCategory);
        URL url = RadioDeUrl.getValuesOfCategoryUrl();

        // No default filters are added here, so the query carries only the category, an optional
        // ETag and the API key.
        List<Pair<String, String>> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new Pair<>(PARAM_CATEGORY, pCategory));
        if (pETag != null) {
            nameValuePairs.add(new Pair<>(PARAM_ETAG, pETag));
            L.i("Etag not null: " + pETag);
        }

        try {
            HttpURLConnection httpURLConnection = generateGetRequest(url, nameValuePairs);
            return this.performRawGetRequest(httpURLConnection, HttpURLConnection.HTTP_OK, String[].class);
        } catch (IOException pE) {
            throw new WebRadioException(
                    "Couldn't create Url Connection and retrieve values of a categories…", pE);
        }
    }

    public ResponseBox<StationResponse[]> retrieveStationsOfCategoryIfModified(
            @Nullable String pETag, @NonNull String pCategory, @NonNull String pValue)
            throws WebRadioException {
        // Stations matching one category value, with the default filters added after the category,
        // value and optional ETag.
        URL url = RadioDeUrl.getStationsOfCategoryUrl();

        List<Pair<String, String>> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new Pair<>(PARAM_CATEGORY, pCategory));
        nameValuePairs.add(new Pair<>(PARAM_VALUE, pValue));
        if (pETag != null) {
            nameValuePairs.add(new Pair<>(PARAM_ETAG, pETag));
            L.i("Etag not null: " + pETag);
        }
        addDefaultRequestParameters(nameValuePairs, false);

        try {
            HttpURLConnection httpURLConnection = generateGetRequest(url, nameValuePairs);
            return this.performRawGetRequest(httpURLConnection, HttpURLConnection.HTTP_OK, StationResponse[].class);
        } catch (IOException pE) {
            throw new WebRadioException(
                    "Couldn't create Url Connection and retrieve stations of a category…", pE);
        }
    }

    public ResponseBox<StationResponse[]> retrieveStationsOfSearch(@NonNull String pSearchString)
            throws WebRadioException {
        L.v("retrieveStationsOfSearchIfModified(): " + pSearchString);
        // Search accepts no ETag, so the response can never be 304 and always carries a full body
        // or fails; the default filters come first, then q, start and rows.
        URL url = RadioDeUrl.getSearchStationsUrl();

        List<Pair<String, String>> nameValuePairs = new ArrayList<>();
        addDefaultRequestParameters(nameValuePairs, false);
        nameValuePairs.add(new Pair<>(PARAM_Q, pSearchString));
        nameValuePairs.add(new Pair<>(PARAM_START, START_VALUE));
        nameValuePairs.add(new Pair<>(PARAM_ROWS, ROW_COUNT));

        try {
            HttpURLConnection httpURLConnection = generateGetRequest(url, nameValuePairs);
            return this.performRawGetRequest(httpURLConnection, HttpURLConnection.HTTP_OK, StationResponse[].class);
        } catch (IOException pE) {
            throw new WebRadioException(
                    "Couldn't create Url Connection and retrieve stations searched by user…", pE);
        }
    }

    public ResponseBox<StationResponse[]> retrieveStationsInVicinityIfModified(
            @Nullable String pETag, float pLatitude, float pLongitude) throws WebRadioException {
        L.v("retrieveStationsOfSearchIfModified(): " + pLatitude + ":" + pLongitude);
        // Coordinates are formatted with String.valueOf(float), which is locale-independent, so
        // 52.5f becomes "52.5" with a dot.
        URL url = RadioDeUrl.getLocalStationsUrl();
        List<Pair<String, String>> nameValuePairs = new ArrayList<>();
        addDefaultRequestParameters(nameValuePairs, false);
        nameValuePairs.add(new Pair<>(PARAM_LATITUDE, String.valueOf(pLatitude)));
        nameValuePairs.add(new Pair<>(PARAM_LONGITUDE, String.valueOf(pLongitude)));
        if (pETag != null) {
            nameValuePairs.add(new Pair<>(PARAM_ETAG, pETag));
            L.i("Etag not null: " + pETag);
        }

        try {
            HttpURLConnection httpURLConnection = generateGetRequest(url, nameValuePairs);
            return this.performRawGetRequest(httpURLConnection, HttpURLConnection.HTTP_OK, StationResponse[].class);
        } catch (IOException pE) {
            throw new WebRadioException(
                    "Couldn't create Url Connection and retrieve stations in vincinity…", pE);
        }
    }

    // ////////////////////////////
    // Helper Methods
    // ////////////////////////////
    private void addDefaultRequestParameters(@NonNull List<Pair<String, String>> pNameValuePairs,
                                             boolean pWithCurrentTitle) {
        // Appends to the caller's list, so it must run before generateGetRequest builds the query;
        // the filters are properties, stereoonly=true, mp3 stream format and radio_station type.
        if (pWithCurrentTitle) {
            pNameValuePairs.add(new Pair<>(PARAM_PROPERTIES, PROPERTIES_WITH_CURRENT_TITLE));
        } else {
            pNameValuePairs.add(new Pair<>(PARAM_PROPERTIES, PROPERTIES));
        }
        pNameValuePairs.add(new Pair<>(PARAM_STEREOONLY, String.valueOf(
                true)));
        pNameValuePairs.add(new Pair<>(PARAM_STREAMCONTENTFORMATS, STREAMCONTENTFORMAT_MP3));
        pNameValuePairs.add(new Pair<>(PARAM_STATIONTYPES, STATIONTYPE_RADIO_STATION));
    }

    @NonNull
    private HttpURLConnection generateGetRequest(@NonNull URL pUrl,
                                                 @NonNull List<Pair<String, String>> pNameValuePairs)
            throws IOException {
        // This adds to the caller's list; passing the same list twice would send the apiKey pair
        // twice. Because the key is always added, the query string is never empty.
        Pair<String, String> apiKeyValues = new Pair<>(PARAM_API_KEY, API_KEY);
        pNameValuePairs.add(apiKeyValues);
        String paramString = formatGetQuery(pNameValuePairs);
        // The base URL must carry no query of its own, since "?" is appended unconditionally.
        URL url = new URL(pUrl.toString() + "?" + paramString);

        return createNewUrlConnection(url);
    }

    private HttpURLConnection createNewUrlConnection(@NonNull URL pUrl) throws IOException {
        // openConnection does not contact the server yet; the request is sent when
        // performRawGetRequest asks for the response code.
        HttpURLConnection httpURLConnection = (HttpURLConnection) pUrl.openConnection();
        httpURLConnection.setRequestProperty(PARAM_USER_AGENT, userAgent);
        httpURLConnection.setRequestProperty(PARAM_ACCEPT, TYPE_APPLICATION_JSON_TEXT_XML);
        httpURLConnection.setReadTimeout(TIMEOUT);
        httpURLConnection.setConnectTimeout(TIMEOUT);
        // GET with input only and no request body.
        httpURLConnection.setRequestMethod(TYPE_HTTP_REQUEST_GET);
        httpURLConnection.setDoInput(true);
        httpURLConnection.setDoOutput(false);

        return httpURLConnection;
    }

    private String formatGetQuery(@NonNull List<Pair<String, String>> pParams)
            throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        // The first flag keeps "&" between pairs only, never before the first one.
        for (Pair<String, String> pair : pParams) {
            if (first)
                first = false;
            else
                result.append("&");

            // URLEncoder applies form encoding with UTF-8, so a search for "rock & roll" becomes
            // q=rock+%26+roll.
            result.append(URLEncoder.encode(pair.first, Util.UTF_8.name()));
            result.append("=");
            result.append(URLEncoder.encode(pair.second, Util.UTF_8.name()));
        }

        return result.toString();
    }

    /**
     * Performs an HTTP/GET request.
     *
     * @param pRequest           {@link HttpURLConnection} instance configured for a GET
     *                          request.
     * @param pExpectedStatusCode Expected status code. All others lead to an exception
     * @param pClassOfT          Type of the JSON body of the response
     * @return The ETag found in the response together with the parsed body, or an empty box
     *         if the resource was not modified.
     * @throws WebRadioException HTTP request failed, the status code of the response wasn't the
     *                           expected or the response contained an invalid/malformed JSON body.
     */
    private <T> ResponseBox<T> performRawGetRequest(@NonNull HttpURLConnection pRequest,
                                                    int pExpectedStatusCode, Class<T> pClassOfT)
            throws WebRadioException {
        // the query is left out because it carries the api key
        L.i("BEGIN GET Request: " + pRequest.getURL().toString().split("\\?")[0]);
        try {
            // This call sends the request and blocks for up to the timeouts.
            int responseStatusCode = pRequest.getResponseCode();

            // A 304 returns a box whose ETag and body are both null, so callers must keep their
            // cached data when the body is null.
            if (responseStatusCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                // 304: Client-Cache is still good
                L.i("HTTP Not Modified");
                return new ResponseBox<>(null, null);
            } else if (responseStatusCode != pExpectedStatusCode) {
                // The status code is given to the constructor and also set explicitly, so callers
                // can read it from the exception.
                WebRadioException exception =
                        new WebRadioException("Expected status code: " + pExpectedStatusCode +
                                ". Got status code: " + responseStatusCode, responseStatusCode);
                exception.setStatusCode(responseStatusCode);
                throw exception;
            }

            // Check for possible ETag
            String eTagHeader = pRequest.getHeaderField(PARAM_ETAG);
            // A blank header only skips the log line; the raw value, possibly null, is still
            // returned in the box.
            if (!StringUtil.isBlank(eTagHeader)) {
                L.i("Etag from response: " + eTagHeader);
            }

            InputStream stream = pRequest.getInputStream();
            // The body is decoded with the platform default charset, not with a charset taken from
            // the response headers.
            InputStreamReader reader = new InputStreamReader(stream, Charset.defaultCharset());
            T object = this.mGson.fromJson(reader, pClassOfT);
            reader.close();
            return new ResponseBox<>(eTagHeader, object);
        } catch (IOException exception) {
            throw new WebRadioException("Request failed: IOException", exception);
        } catch (IllegalStateException exception) {
            throw new WebRadioException("Request failed: IllegalStateException", exception);
        } catch (JsonSyntaxException | JsonIOException e) {
            throw new WebRadioException("Request failed", e);
        } finally {
            L.d("Close url connection…");
            // Runs on success, on 304 and on every thrown case, including the status-code
            // exception, so every connection passed in is released.
            pRequest.disconnect();
        }
    }

    /**
     * Nothing to release here, because each request opens and disconnects its own connection.
     */
    public void close() {

    }
}
