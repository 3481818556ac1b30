/*
 * Turns an incoming Android share or view Intent into a ShareLocationObject holding a label, a
 * Coordinate and a ResolvedAddress, and reports either that object or an int error code through
 * ShareLocationCallback. resolveFromIntent runs resolveFromIntentInternal on a new thread. That
 * method sends ACTION_SEND text/plain intents down the plain-text path and ACTION_VIEW intents
 * that carry data down the geo URI path. The plain-text path finds the first web URL in the shared
 * text and may follow its redirect or download a page before parsing coordinates or an address.
 * The resolve paths end in postError or in finishWithCoordinate or finishWithAddress, which hand
 * the lookup to the shared AddressManager; callbacks arrive on the worker thread or on whatever
 * thread AddressManager reports on.
 */
package de.ixmevex.sharelocationresolver;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.annotation.WorkerThread;
import android.util.Patterns;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.geokit.AddressManager;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.geokit.ResolvedAddress;
import de.ixmevex.geokit.exception.InvalidCoordinateException;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.IOUtils;
import de.ixmevex.utility.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Instances hold no per-request state, so one object can serve several concurrent resolve calls;
 * each call carries its own callback through every step.
 */
public class ShareLocationObjectTask {

    /**
     * Int codes passed to ShareLocationCallback.onError. INTENT_INVALID marks an unsupported
     * action or type. RESOLVING_LOCATION marks a geo URI, page or coordinate text that gave no
     * coordinate. STRING_UNPARSABLE marks shared text with no URL, or a URL that matches no known
     * host. GENERIC covers missing clip data, lookup failures and empty lookup results.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ShareLocationErrorCode {
        int GENERIC = 701;
        int INTENT_INVALID = 702;
        int RESOLVING_LOCATION = 703;
        int STRING_UNPARSABLE = 704;
    }

    /**
     * Requires a decimal part: "+52.52" matches, "52" does not; one to three integer digits are
     * allowed before the dot.
     */
    private static final String COORDINATE_REGEX = "([+\\-]?[0-9]{1,3}(\\.[0-9]+))";
    private static final String COORDINATE_OPTIONAL_DECIMAL_REGEX = "([+\\-]?[0-9]{1,3}(\\.[0-9]+)?)";

    private static final String LAT_LNG_REGEX = COORDINATE_REGEX + "," + COORDINATE_REGEX;
    /**
     * Unlike COORDINATE_REGEX, the decimal parts are optional and a single whitespace may sit on
     * either side of the comma, so "52.5 , 13" matches.
     */
    private static final String LAT_LNG_WITH_WHITESPACE_REGEX = "([+\\-]?[0-9]{1,3}(\\.[0-9]+)?)\\s?,\\s?([+\\-]?[0-9]{1,3}(\\.[0-9]+)?)";

    private static final String MIME_TYPE_TEXT_PLAIN = "text/plain";
    /**
     * Charset used to decode downloaded page bytes in getContentFromLongUrlWithRedirection.
     */
    private static final String ENCODING_ISO_8859_1 = "ISO-8859-1";

    /**
     * Applied as both connect and read timeout to each request made while following redirects.
     */
    private static final int CONNECTION_TIMEOUT_5000ms = 5000;

    /**
     * Performs the geocoding for both finish paths; each request asks it for at most one result.
     */
    @NonNull private final AddressManager addressManager;

    public ShareLocationObjectTask(@NonNull AddressManager addressManager) {
        this.addressManager = addressManager;
    }

    /**
     * Each resolve path ends by calling one of these two methods, through postResult or postError.
     */
    public interface ShareLocationCallback {
        void onResult(@NonNull ShareLocationObject shareLocationObject);

        void onError(@ShareLocationErrorCode int errorCode);
    }

    /**
     * Returns at once; a new unpooled thread does all parsing and network I/O, so the callback
     * never runs on the calling thread.
     */
    public void resolveFromIntent(@NonNull final Intent intent,
                                  @NonNull final ShareLocationCallback shareLocationCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                resolveFromIntentInternal(intent, shareLocationCallback);
            }
        }).start();
    }

    /**
     * The type check is an exact string match, so a type such as "text/plain; charset=utf-8" is
     * rejected with INTENT_INVALID. An ACTION_SEND intent without a type also falls through to the
     * final branch.
     */
    @WorkerThread
    @VisibleForTesting
    void resolveFromIntentInternal(@NonNull Intent intent,
                                   @NonNull ShareLocationCallback shareLocationCallback) {
        String intentType = intent.getType();
        Uri intentData = intent.getData();

        if (Intent.ACTION_SEND.equals(intent.getAction()) && intentType != null) {

            if (intentType.equals(MIME_TYPE_TEXT_PLAIN)) {

                resolveShareObjectFromPlainTextIntent(intent, shareLocationCallback);

            } else {
                L.i("doInBackground(): Received wrong intentType %s. - Not supported yet.", intentType);
                postError(ShareLocationErrorCode.INTENT_INVALID, shareLocationCallback);
            }

        } else if (Intent.ACTION_VIEW.equals(intent.getAction()) && intentData != null) {

            L.d("doInBackground(): We have a ALL_MAPS intent, directly trying to match uri scheme");

            resolveShareObjectFromGeoIntentDataString(intentData, shareLocationCallback);

        } else {
            L.e("Something wrong with the received Intent - we're not handling it.");
            postError(ShareLocationErrorCode.INTENT_INVALID, shareLocationCallback);
        }
    }

    /**
     * Calls the callback synchronously on the current thread; postResult behaves the same way.
     * Both exist as separate methods so tests can intercept them.
     */
    @VisibleForTesting
    void postError(@ShareLocationErrorCode int errorCode,
                   @NonNull ShareLocationCallback shareLocationCallback) {
        shareLocationCallback.onError(errorCode);
    }

    /**
     * Handles geo URIs. For "geo:0,0?q=52.5,13.4(Office)" the q parameter gives the coordinate
     * 52.5,13.4 and the label "Office". For "geo:52.52,13.40?z=10" there is no q parameter, so the
     * text between "geo:" and "?" is parsed. If no coordinate results, RESOLVING_LOCATION is
     * posted.
     */
    @VisibleForTesting
    void resolveShareObjectFromGeoIntentDataString(@NonNull Uri dataUri,
                                                   @NonNull ShareLocationCallback shareLocationCallback) {
        if (dataUri.getScheme().equals("geo")) {
            L.d("getShareObjectFromGeoIntentDataString(): Matching the uri scheme %s", "geo");

            String customLabel = null;

            Coordinate coordinate;

            String q = getQueryParamOfUri(dataUri, "q");

            if (q != null) {
                coordinate = resolveCoordinateFromQuery(q);
                // The label is taken from q even if no coordinate was found; in that case it is
                // dropped with the error.
                customLabel = resolveLabelFromGeoString(q);

            } else {

                String uriStringValue = dataUri.toString();


                int maxPosition = uriStringValue.length();
                String queryPart = dataUri.getEncodedQuery();

                if (queryPart != null) {
                    // indexOf(queryPart) - 1 is the position of "?". For "geo:52.52,13.40?z=10"
                    // that is 15, so the query is cut off.
                    maxPosition = Math.min(uriStringValue.length(), uriStringValue.indexOf(queryPart) - 1);
                }

                // Skips the four characters of "geo:". The min guards very short strings: "geo:"
                // alone gives start 3, so the text ":" fails to parse and the result is null.
                int minPosition = Math.min(4, uriStringValue.length() - 1);
                String possibleCoordinatesPart = uriStringValue.substring(minPosition, maxPosition);

                coordinate = resolveCoordinateFromString(possibleCoordinatesPart);
            }

            if (coordinate != null) {

                finishWithCoordinate(coordinate, customLabel, shareLocationCallback);

            } else {
                postError(ShareLocationErrorCode.RESOLVING_LOCATION, shareLocationCallback);
            }

        } else {
            L.i("getShareObjectFromGeoIntentDataString(): URL does not match the geo scheme.");
            postError(ShareLocationErrorCode.RESOLVING_LOCATION, shareLocationCallback);
        }
    }

    /**
     * Only a coordinate at the very start of q counts. "52.5, 13.4 (Office)" yields "52.5, 13.4",
     * and Double.parseDouble ignores the space left by the split. "Office 52.5,13.4" yields null.
     * Integer values such as "52,13" are accepted.
     */
    @VisibleForTesting
    Coordinate resolveCoordinateFromQuery(@NonNull String q) {
        Coordinate coordinate = null;
        Pattern regex = Pattern.compile("^" + LAT_LNG_WITH_WHITESPACE_REGEX);
        Matcher m = regex.matcher(q);
        if (m.find()) {
            coordinate = resolveCoordinateFromString(m.group());
        } else {
            L.w("resolveCoordinateFromGeoIntentQuery: no coordinate found in q=%s", q);
        }
        return coordinate;
    }

    @VisibleForTesting
    void postResult(@NonNull ShareLocationObject shareLocationObject,
                    @NonNull ShareLocationCallback shareLocationCallback) {
        shareLocationCallback.onResult(shareLocationObject);
    }

    /**
     * Reverse-geocodes the parsed coordinate. The result keeps this coordinate, not the one of the
     * returned address. A null or empty list, or a null first entry, gives GENERIC; so does a
     * lookup error.
     */
    @VisibleForTesting
    void finishWithCoordinate(@NonNull final Coordinate resolvedCoordinate,
                              @Nullable final String label,
                              @NonNull final ShareLocationCallback shareLocationCallback) {
        addressManager.decodeCoordinate(resolvedCoordinate, 1,
                new AsyncCallback<List<ResolvedAddress>, Exception>() {
                    @Override
                    public void onSuccess(@Nullable List<ResolvedAddress> resolvedAddresses) {
                        if (resolvedAddresses == null || resolvedAddresses.size() <= 0 || resolvedAddresses.get(0) == null) {
                            postError(ShareLocationErrorCode.GENERIC, shareLocationCallback);
                        } else {
                            ResolvedAddress resolvedAddress = resolvedAddresses.get(0);
                            ShareLocationObject shareLocationObject = new ShareLocationObject(label, resolvedCoordinate, resolvedAddress);
                            postResult(shareLocationObject, shareLocationCallback);
                        }
                    }

                    @Override
                    public void onError(@NonNull Exception e) {
                        Exception finalE = e;

                        L.e(finalE, "onError: error while resolving address");
                        postError(ShareLocationErrorCode.GENERIC, shareLocationCallback);
                    }
                });
    }

    /**
     * Used when no usable long URL is available. Downloads the page and takes the first bracketed
     * pair such as "[52.5200,13.4050]". The title is the first line of the shared text only when
     * that text has more than one line: "Cafe\nMain St 1" gives "Cafe", while the single line
     * "Cafe" gives a null title.
     */
    @VisibleForTesting
    void resolveFromWebsite(@NonNull String reworkedFirstPartOfReceivedString,
                            @NonNull Uri parsedLongUrl,
                            @NonNull ShareLocationCallback shareLocationCallback) {
        String contentFromWebsite = getContentFromLongUrlWithRedirection(parsedLongUrl);

        // A null result from the download, caused by an IOException, lands here as blank and gives
        // GENERIC.
        if (StringUtil.isBlank(contentFromWebsite)) {
            L.w("getShareObjectFromWebsiteContent(): Not able to download website content, we have a problem…");
            postError(ShareLocationErrorCode.GENERIC, shareLocationCallback);

        } else {
            L.d("getShareObjectFromWebsiteContent(): We haven't found any location uri… but we're trying to get the coordinates from the content %s", contentFromWebsite);

            // No spaces are allowed and both values need decimals, so "[52, 13]" is not found.
            Pattern filterPattern = Pattern.compile("\\[" + COORDINATE_REGEX + "," + COORDINATE_REGEX + "]");

            Matcher regexMatcher = filterPattern.matcher(contentFromWebsite);
            String coordinatesString;

            if (regexMatcher.find()) {
                coordinatesString = regexMatcher.group(0)
                        .replace("[", "")
                        .replace("]", "");

                try {
                    Coordinate resolvedCoordinate = getCoordinateFromLocationString(coordinatesString);
                    String[] lines = reworkedFirstPartOfReceivedString.split("\\n");
                    String title = null;

                    if (lines.length > 1) {
                        title = lines[0].trim();
                    }

                    finishWithCoordinate(resolvedCoordinate, title, shareLocationCallback);

                } catch (NumberFormatException | InvalidCoordinateException e) {
                    L.e(e, "getShareObjectFromWebsiteContent(): Something went wrong on parsing the coordinates from %s", coordinatesString);
                    postError(ShareLocationErrorCode.RESOLVING_LOCATION, shareLocationCallback);
                }

            } else {
                L.w("getShareObjectFromWebsiteContent(): Did not find any match, url has changed probably … ");
                postError(ShareLocationErrorCode.RESOLVING_LOCATION, shareLocationCallback);
            }
        }
    }

    /**
     * Follows "location" headers by hand. The counter starts at 8 and loops while it is at least
     * 0, so at most nine requests are made. The body is read from the last connection. Its lines
     * are concatenated without separators, so a pattern search sees the page as one line. Any
     * IOException, including MalformedURLException from a relative location value, is logged and
     * gives null.
     */
    @Nullable
    String getContentFromLongUrlWithRedirection(@NonNull Uri parsedUrl) {
        String contentString = null;

        try {
            String url = parsedUrl.toString();
            HttpURLConnection connection;

            int maxNumberOfForwards = 8;

            do {
                final URL currentUrl = new URL(url);
                connection = (HttpURLConnection) currentUrl.openConnection();
                connection.setConnectTimeout(CONNECTION_TIMEOUT_5000ms);
                connection.setReadTimeout(CONNECTION_TIMEOUT_5000ms);

                // Reading a header field triggers the request; a connection that redirects is
                // closed before the next one opens.
                url = connection.getHeaderField("location");

                if (url != null) {
                    connection.disconnect();
                }
                maxNumberOfForwards--;
            } while ((url != null) && (maxNumberOfForwards >= 0));


            // Decoded as ISO-8859-1 whatever charset the server declares; try-with-resources
            // closes both readers.
            try (InputStreamReader inputStreamReader = new InputStreamReader(connection.getInputStream(), ENCODING_ISO_8859_1);
                 BufferedReader responseBuffer = new BufferedReader(inputStreamReader)) {
                StringBuilder strBuilder = new StringBuilder();

                String responseString;

                while ((responseString = responseBuffer.readLine()) != null) {
                    strBuilder.append(responseString);
                }

                contentString = strBuilder.toString();
            }

        } catch (IOException e) {
            L.e(e, "getContentFromLongUrlWithRedirection(): IOException on reading content from long URL…");
        }

        L.d("getContentFromLongUrlWithRedirection(): Got from url %s the content %s.",
                parsedUrl,
                contentString);

        return contentString;
    }

    /**
     * Splits at commas and parses the first two parts: "1.0,2.0,3.0" gives 1.0,2.0 and the extra
     * part is ignored. Null input, an unparsable number or a coordinate rejected by
     * getCoordinateWithCheck gives null.
     */
    @Nullable
    @VisibleForTesting
    Coordinate resolveCoordinateFromString(@Nullable String coordList) {
        Coordinate newCoordinate = null;

        if (coordList != null) {
            try {
                String[] coordsArray = coordList.split(",");
                L.d("getCoordinateFromLocationString(): Got coordinates %s from %s.",
                        Arrays.toString(coordsArray),
                        coordList);
                newCoordinate = Coordinate.getCoordinateWithCheck(Double.parseDouble(coordsArray[0]),
                        Double.parseDouble(coordsArray[1]));
            } catch (NumberFormatException | InvalidCoordinateException e) {
                L.e(e, "resolveCoordinateFromGeoIntentString(): Something went wrong on parsing the coordinates… ");
            }
        }
        return newCoordinate;
    }

    /**
     * Returns the text between the first "(" and the first ")", trimmed: "52.5,13.4( Office )"
     * gives "Office". Without both parentheses the whole q, trimmed, is the label.
     */
    @Nullable
    @VisibleForTesting
    String resolveLabelFromGeoString(@NonNull String q) {
        L.d("resolveCoordinateFromGeoIntentString(): Unable to get valid coordinate but geo pattern is available.");

        String title = q;

        if (q.contains("(") && q.contains(")")) {
            title = q.substring(q.indexOf("(") + 1, q.indexOf(")"));
        }

        title = title.trim();
        return title;
    }

    /**
     * Scans the ClipData's toString form rather than its item text.
     * getReworkedFirstPartOfReceivedString later strips the "{T:" wrapper from the text before the
     * URL. A URL containing "yelp" goes to address parsing without network access. Otherwise the
     * short URL's redirect target picks between downloading the page, parsing a maps URL, and
     * STRING_UNPARSABLE.
     */
    @VisibleForTesting
    void resolveShareObjectFromPlainTextIntent(@NonNull Intent intent, ShareLocationCallback shareLocationCallback) {
        L.v("resolveShareObjectFromPlainTextIntent()");

        ClipData clipData = intent.getClipData();

        if (clipData != null) {

            String intentExtraPlainText = clipData.toString();
            L.d("resolveShareObjectFromPlainTextIntent(): Received Data from intent %s.", intentExtraPlainText);

            String shortUrlString = getShortUrlOfString(intentExtraPlainText);

            if (shortUrlString != null) {
                Uri parsedShortUrl = Uri.parse(shortUrlString);

                String firstPartOfReceivedString = intentExtraPlainText.substring(0, intentExtraPlainText.indexOf(shortUrlString)).trim();
                String reworkedFirstPartOfReceivedString = getReworkedFirstPartOfReceivedString(firstPartOfReceivedString);

                L.d("resolveShareObjectFromPlainTextIntent(): Received possible poi name: %s", firstPartOfReceivedString);
                L.v("resolveShareObjectFromPlainTextIntent(): Parsed short URL: %s", parsedShortUrl);

                if (parsedShortUrl.toString().contains("yelp")) {
                    resolveYelpIntent(reworkedFirstPartOfReceivedString, shareLocationCallback);

                } else {
                    // Null when the short URL returns no location header or the request fails; the
                    // short URL's own page is then downloaded.
                    Uri parsedLongUrl = getLongUrlFromShortOne(parsedShortUrl);

                    L.v("resolveShareObjectFromPlainTextIntent(): Got long URL from short one: %s", parsedLongUrl);

                    if (parsedLongUrl == null) {
                        L.d("resolveShareObjectFromPlainTextIntent(): LongUrl is null, possible poi, trying to get website content…");
                        resolveFromWebsite(reworkedFirstPartOfReceivedString, parsedShortUrl, shareLocationCallback);

                    } else if (parsedLongUrl.toString().contains("maps.google")) {
                        L.d("resolveShareObjectFromPlainTextIntent(): We have a google URL (encoded): " + parsedLongUrl);

                        // A maps URL with neither a q parameter nor a "/search/" segment has
                        // nothing to parse, so its page content is searched instead.
                        if ((parsedLongUrl.getQueryParameter("q") == null) && (!parsedLongUrl.toString().contains("/search/"))) {
                            L.d("resolveShareObjectFromPlainTextIntent(): We're trying to get the website content, long url received but no valid info there…");
                            resolveFromWebsite(reworkedFirstPartOfReceivedString, parsedLongUrl, shareLocationCallback);

                        } else {
                            resolveFromGoogleIntent(reworkedFirstPartOfReceivedString, parsedLongUrl, shareLocationCallback);
                        }

                    } else {
                        L.d("resolveShareObjectFromPlainTextIntent(): URL did not contain either 'google' nor 'yelp'");
                        postError(ShareLocationErrorCode.STRING_UNPARSABLE, shareLocationCallback);
                    }
                }

            } else {
                postError(ShareLocationErrorCode.STRING_UNPARSABLE, shareLocationCallback);

                L.w("resolveShareObjectFromPlainTextIntent(): Received intent String/Text didn't contain any url: %s", clipData);
            }

        } else {
            L.w("resolveShareObjectFromPlainTextIntent(): Received intent didn't contain any data %s", intent);
            postError(ShareLocationErrorCode.GENERIC, shareLocationCallback);
        }
    }

    /**
     * Takes the query from the q parameter or, failing that, from the path segment after
     * "/search/". "…/maps/search/52.5,13.4/data" gives "52.5,13.4". A coordinate wins over an
     * address, and an address wins over GENERIC. A query that is not a coordinate is URL-decoded,
     * so "Main+St+1" becomes the address "Main St 1".
     */
    @VisibleForTesting
    void resolveFromGoogleIntent(@Nullable String reworkedFirstPartOfReceivedString,
                                 @NonNull Uri parsedUrl,
                                 @NonNull ShareLocationCallback shareLocationCallback) {
        String queryData = getQueryParamOfUri(parsedUrl, "q");

        if (queryData == null) {
            String longUrlString = parsedUrl.toString();
            String segmentKeywords = "/search/";

            int segmentStartPosition = longUrlString.indexOf(segmentKeywords);

            if (segmentStartPosition != -1) {

                segmentStartPosition += segmentKeywords.length();

                // With no further slash the segment runs to the end of the URL.
                int segmentEndPosition = longUrlString.indexOf("/", segmentStartPosition);

                if (segmentEndPosition == -1) {
                    segmentEndPosition = longUrlString.length();
                }

                queryData = longUrlString.substring(segmentStartPosition, segmentEndPosition);
            }
        }

        Coordinate coordinate = null;
        String title = null;
        String address = null;

        // Without shared text there is no title, and only the URL query can supply a location.
        if (reworkedFirstPartOfReceivedString == null) {

            if (queryData != null) {
                coordinate = resolveCoordinateFromQuery(queryData);

                if (coordinate == null) {
                    try {
                        address = URLDecoder.decode(queryData, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        L.e(e, "resolveShareObjectFromPlainTextIntent(): Aborting… URL could not be decoded…");
                    }
                }
            }

        } else {
            String[] lines = reworkedFirstPartOfReceivedString.split("\\n");

            // split always returns at least one element, so an empty text gives the title ""
            // rather than null.
            if (lines.length > 0) {
                title = lines[0].trim();
            }

            if (queryData != null) {
                coordinate = resolveCoordinateFromQuery(queryData);

                if (coordinate == null) {
                    try {
                        address = URLDecoder.decode(queryData, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        L.e(e, "resolveShareObjectFromPlainTextIntent(): Aborting… URL could not be decoded…");
                    }
                }

            } else if (lines.length > 1) {
                address = lines[1];
            }
        }

        if (coordinate != null) {

            finishWithCoordinate(coordinate, title, shareLocationCallback);

        } else if (address != null) {

            finishWithAddress(title, address.trim(), shareLocationCallback);

        } else {
            postError(ShareLocationErrorCode.GENERIC, shareLocationCallback);
        }
    }

    /**
     * Forward-geocodes the address text and builds the result from the first returned address and
     * its coordinate. A null or empty list, a first address without a coordinate, or a lookup
     * error gives GENERIC.
     */
    @VisibleForTesting
    void finishWithAddress(@Nullable final String title,
                           @NonNull String address,
                           @NonNull final ShareLocationCallback shareLocationCallback) {
        addressManager.decodeAddress(address, 1, new AsyncCallback<List<ResolvedAddress>, Exception>() {
            @Override
            public void onSuccess(@Nullable List<ResolvedAddress> resolvedAddresses) {
                if (resolvedAddresses == null || resolvedAddresses.size() <= 0) {
                    postError(ShareLocationErrorCode.GENERIC, shareLocationCallback);
                } else {

                    ResolvedAddress location = resolvedAddresses.get(0);

                    if (location.getCoordinate() != null) {
                        ShareLocationObject receivedNewLocation = new ShareLocationObject(title, location.getCoordinate(), location);
                        postResult(receivedNewLocation, shareLocationCallback);

                    } else {
                        postError(ShareLocationErrorCode.GENERIC, shareLocationCallback);
                    }
                }
            }

            @Override
            public void onError(@NonNull Exception e) {
                L.e(e, "onError: Error while resolving address");
                postError(ShareLocationErrorCode.GENERIC, shareLocationCallback);
            }
        });
    }

    /**
     * Treats the first line as title and keeps at most the next four lines as address, joined with
     * single spaces. "Cafe\nMain St 1\n12345 Town\nCountry\nPhone\nHours" gives the title "Cafe"
     * and the address "Main St 1 12345 Town Country Phone"; "Hours" is dropped.
     */
    @VisibleForTesting
    void resolveYelpIntent(@NonNull String reworkedFirstPartOfReceivedString,
                           @NonNull ShareLocationCallback shareLocationCallback) {
        L.d("resolveShareObjectFromPlainTextIntent(): Trying to resolve yelp website…");

        List<String> addressList = new ArrayList<>(Arrays.asList(reworkedFirstPartOfReceivedString.split(StringUtil.NEWLINE)));
        String title = null;

        if (addressList.size() > 0) {
            title = addressList.get(0);
            addressList.remove(0);
        }

        if (addressList.size() > 3) {
            // Removes from the end down to index 4, so indices 0 to 3 remain.
            for (int i = addressList.size() - 1; i > 3; i--) {
                addressList.remove(i);
            }
        }

        StringBuilder newAddressStringToShare = new StringBuilder();
        for (String address : addressList) {
            newAddressStringToShare.append(address.trim()).append(" ");
        }

        finishWithAddress(title, newAddressStringToShare.toString().trim(), shareLocationCallback);
    }

    /**
     * Text without the "{T:" marker is returned unchanged.
     */
    @NonNull
    @VisibleForTesting
    private String getReworkedFirstPartOfReceivedString(@NonNull String firstPartOfReceivedString) {
        String reworkedFirstPartOfReceivedString;

        // Keep only the text after "{T:" up to the next closing brace
        if (firstPartOfReceivedString.contains("{T:")) {
            String emergencyCut = firstPartOfReceivedString.substring(firstPartOfReceivedString.indexOf("{T:") + "{T:".length());
            reworkedFirstPartOfReceivedString = cutTillLastCurlyBrace(emergencyCut);
        } else {
            reworkedFirstPartOfReceivedString = firstPartOfReceivedString;
        }
        return reworkedFirstPartOfReceivedString;
    }

    /**
     * Cuts at the first "}", not the last; input without "}" is returned whole.
     */
    @NonNull
    private String cutTillLastCurlyBrace(@NonNull String parsedUrl) {
        String url = parsedUrl;

        if (parsedUrl.contains("}")) {
            url = parsedUrl.substring(0, parsedUrl.indexOf("}"));
        }
        return url;
    }

    /**
     * Returns the first match of Android's Patterns.WEB_URL, whatever its length, or null when the
     * text has none.
     */
    @Nullable
    @VisibleForTesting
    String getShortUrlOfString(@NonNull String intentString) {
        String shortUrlString = null;

        Matcher shortUrlMatcher = Patterns.WEB_URL.matcher(intentString);

        if (shortUrlMatcher.find()) {
            shortUrlString = shortUrlMatcher.group();
        }
        return shortUrlString;
    }

    /**
     * Walks the encoded query segment by segment between '&' characters and compares encoded
     * names, case-sensitively; the first match wins. A key without "=" gives "". For
     * "z=10&q=52.5%2C13.4" the "z" segment fails the comparison and the next one yields
     * "52.5,13.4" after Uri.decode.
     */
    @Nullable
    private static String getQueryParamOfUri(@NonNull Uri parsedUri, @NonNull String key) {
        final String query = parsedUri.getEncodedQuery();
        if (query == null) {
            return null;
        }

        final String encodedKey = Uri.encode(key, null);
        final int queryLength = query.length();
        int paramIndexStart = 0;
        while (true) {
            int delimiterIndex = query.indexOf('&', paramIndexStart);
            final boolean lastParam = (delimiterIndex == -1);
            final int paramIndexEnd = lastParam ? queryLength : delimiterIndex;
            int sepIndex = query.indexOf('=', paramIndexStart);
            // An '=' found beyond this segment's end belongs to a later parameter, so this segment
            // has a name and no value.
            if ((sepIndex > paramIndexEnd) || (sepIndex == -1)) {
                sepIndex = paramIndexEnd;
            }
            if (sepIndex - paramIndexStart == encodedKey.length() &&
                    query.regionMatches(paramIndexStart, encodedKey, 0, encodedKey.length())) {
                if (sepIndex == paramIndexEnd) {
                    return "";
                }
                String encodedValue = query.substring(sepIndex + 1, paramIndexEnd);
                return Uri.decode(encodedValue);
            }
            if (lastParam) {
                return null;
            }
            paramIndexStart = delimiterIndex + 1;
        }
    }

    /**
     * Makes one request with redirects disabled and parses its location header; no header gives
     * null. The body stream is opened and closed before disconnecting. If that throws after the
     * header was read, the parsed long URL is still returned.
     */
    @Nullable
    @VisibleForTesting
    Uri getLongUrlFromShortOne(@NonNull Uri parsedShortUrl) {
        L.d("getLongUrlFromShortOne(): %s.", parsedShortUrl);


        Uri longUrl = null;

        HttpURLConnection connection;
        try {
            URL url = new URL(parsedShortUrl.toString());
            connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(false);

            String locationHeader = connection.getHeaderField("location");
            if (locationHeader != null) {
                longUrl = Uri.parse(locationHeader);
            }

            IOUtils.closeSilently(connection.getInputStream());


            connection.disconnect();

        } catch (IOException e) {
            L.e(e, "getLongUrlFromShortOne(): Parsing URL failed.");
        }

        return longUrl;
    }

    /**
     * Parses like resolveCoordinateFromString but throws instead of returning null, leaving
     * resolveFromWebsite to choose the error code.
     */
    @NonNull
    private Coordinate getCoordinateFromLocationString(@NonNull String locationWikiUrlString)
            throws NumberFormatException, InvalidCoordinateException {
        String[] coordinateArray = locationWikiUrlString.split(",");

        L.d("getCoordinateFromLocationString(): "
                        + "Got coordinates %s from %s.",
                Arrays.toString(coordinateArray),
                locationWikiUrlString);

        return Coordinate.getCoordinateWithCheck(Double.parseDouble(coordinateArray[0]),
                Double.parseDouble(coordinateArray[1]));
    }
}
