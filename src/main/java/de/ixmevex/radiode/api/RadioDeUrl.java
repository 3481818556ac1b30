/*
 * Maps the default locale to a regional API base address and builds the endpoint URLs that the
 * client requests from it. Every getter re-reads Locale.getDefault() through getHostBasedOnLocale,
 * so a locale change takes effect on the next call and nothing is cached. Each base ends with a
 * slash, and endpoint paths are appended directly to it. A URI or URL error is turned into an
 * AssertionError, because every input is a fixed string.
 */
package de.ixmevex.radiode.api;

import de.ixmevex.logger.L;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Locale;

@Deprecated
public class RadioDeUrl {

    /**
     * The https port, as every host string uses the https scheme.
     */
    public static final int PORT = 443;

    /**
     * Order of checks matters: French is matched by language first; de_AT must be tested before
     * the generic German check, or Austrian users would get the German host; Spanish and
     * Portuguese match by language; only exact en_US gets the US path; anything else, such as
     * en_GB or it_IT, falls to the default.
     */
    private static String getHostBasedOnLocale() {
        Locale locale = Locale.getDefault();
        String host;
        if (locale.getLanguage().equals(Locale.FRENCH.getLanguage())) {
            host = "https://api.radio.fr/";
        } else if (locale.equals(new Locale("de", "AT"))) {
            host = "https://api.radio.at/";
        } else if (locale.getLanguage().equals(Locale.GERMAN.getLanguage())) {
            host = "https://api.radio.de/";
        } else if (locale.getLanguage().equals("es")) {
            host = "https://api.radio.es/";
        } else if (locale.getLanguage().equals("pt")) {
            host = "https://api.radio.pt/";
        } else if (locale.equals(Locale.US)) {
            host = "https://api.rad.io/us/";
        } else {
            host = "https://api.rad.io/";
        }

        L.v("Current Locale: %s, %s - using webradio host %s", locale.getDisplayLanguage(),
                locale.getDisplayCountry(), host);

        //chooses i.e. the german host if language is german
        return host;
    }

    /**
     * Drops the scheme and everything from the first slash on, so the US base and the default base
     * yield the same host name despite the extra path segment.
     */
    public static String getHost() {
        // remove protocol to only return the host for i.e. host info
        return getHostBasedOnLocale().replace("https://", "").split("/")[0];
    }

    /**
     * Each URL getter follows the same pattern: base plus a fixed partner_v2 path, parsed as a URI
     * and converted to a URL.
     */
    public static URL getStationUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v2/station/station").toURL();
        } catch (URISyntaxException | MalformedURLException exception) {
            // The checked URI and URL exceptions become an unchecked AssertionError with the
            // original exception kept as the cause.
            AssertionError assertionError = new AssertionError("Should not happen: Invalid URL");
            assertionError.initCause(exception);
            throw assertionError;
        }
    }

    public static URL getTopStationUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v2/station/topstations").toURL();
        } catch (URISyntaxException | MalformedURLException exception) {
            AssertionError assertionError = new AssertionError("Should not happen: Invalid URL");
            assertionError.initCause(exception);
            throw assertionError;
        }
    }

    public static URL getValuesOfCategoryUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v2/menu/valuesofcategory")
                    .toURL();
        } catch (URISyntaxException | MalformedURLException exception) {
            AssertionError assertionError = new AssertionError("Should not happen: Invalid URL");
            assertionError.initCause(exception);
            throw assertionError;
        }
    }

    public static URL getStationsOfCategoryUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v2/menu/stationsofcategory")
                    .toURL();
        } catch (URISyntaxException | MalformedURLException exception) {
            AssertionError assertionError = new AssertionError("Should not happen: Invalid URL");
            assertionError.initCause(exception);
            throw assertionError;
        }
    }

    /**
     * The client supplies latitude and longitude as query parameters for this endpoint.
     */
    public static URL getLocalStationsUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v2/station/localstations")
                    .toURL();
        } catch (URISyntaxException | MalformedURLException exception) {
            AssertionError assertionError = new AssertionError("Should not happen: Invalid URL");
            assertionError.initCause(exception);
            throw assertionError;
        }
    }

    /**
     * The client adds the search text, start offset and row count as query parameters for this
     * endpoint.
     */
    public static URL getSearchStationsUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v2/search/searchstations")
                    .toURL();
        } catch (URISyntaxException | MalformedURLException exception) {
            AssertionError assertionError = new AssertionError("Should not happen: Invalid URL");
            assertionError.initCause(exception);
            throw assertionError;
        }
    }
}
