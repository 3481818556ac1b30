/*
 * Builds the endpoint URIs of a partner web-radio API whose host is chosen from the default locale
 * on every call. Each URL getter appends a fixed path to the base that getHostBasedOnLocale
 * returns, so a locale change between calls sends later requests to a different host. getHost and
 * PORT split that same base into a bare host and the https port, for code that needs them apart
 * from a full URI. A syntax failure is turned into an AssertionError by createAssertionError, so
 * none of the getters declares a checked exception.
 */
package de.ixmevex.radiode.api.partnerv3;

import android.support.annotation.NonNull;

import de.ixmevex.logger.L;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

class RadioDeUrl {

    /**
     * The https port, paired with the bare host from getHost(), as every endpoint URI uses the
     * https scheme.
     */
    static final int PORT = 443;

    /**
     * Derives the bare host from the locale-based base. Removing the https prefix leaves the host
     * followed by a slash, and split keeps element 0, the text before the first slash. For
     * example, a base made of the prefix, "api.host" and "/" yields "api.host".
     */
    @NonNull
    static String getHost() {
        final String webRadioHostBase = getHostBasedOnLocale();
        return webRadioHostBase.replace("https://", "").split("/")[0];
    }

    /**
     * Every URL getter below follows this pattern. The base always ends with a slash, so the path
     * is appended without a leading one. Both parts are fixed literals, so a URISyntaxException
     * can only come from a malformed literal; it is rethrown as an unchecked AssertionError.
     */
    @NonNull
    static URI getSearchStationsUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v3/search/stations");
        } catch (URISyntaxException exception) {
            throw createAssertionError(exception);
        }
    }

    @NonNull
    static URI getTopstationUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v3/search/topstations");
        } catch (URISyntaxException exception) {
            throw createAssertionError(exception);
        }
    }

    @NonNull
    static URI getGenresUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v3/search/getgenres");
        } catch (URISyntaxException exception) {
            throw createAssertionError(exception);
        }
    }

    @NonNull
    static URI getCountriesUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v3/search/getcountries");
        } catch (URISyntaxException exception) {
            throw createAssertionError(exception);
        }
    }

    @NonNull
    static URI getLanguagesUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v3/search/getlanguages");
        } catch (URISyntaxException exception) {
            throw createAssertionError(exception);
        }
    }

    @NonNull
    static URI getTopicsUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v3/search/gettopics");
        } catch (URISyntaxException exception) {
            throw createAssertionError(exception);
        }
    }

    @NonNull
    static URI getStationUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v3/search/station");
        } catch (URISyntaxException exception) {
            throw createAssertionError(exception);
        }
    }

    @NonNull
    static URI getStationsByGenreUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v3/search/stationsbygenre");
        } catch (URISyntaxException exception) {
            throw createAssertionError(exception);
        }
    }

    @NonNull
    static URI getStationsByCountryUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v3/search/stationsbycountry");
        } catch (URISyntaxException exception) {
            throw createAssertionError(exception);
        }
    }

    @NonNull
    static URI getStationsByLanguageUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v3/search/stationsbylanguage");
        } catch (URISyntaxException exception) {
            throw createAssertionError(exception);
        }
    }

    @NonNull
    static URI getStationsByTopicUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v3/search/stationsbytopic");
        } catch (URISyntaxException exception) {
            throw createAssertionError(exception);
        }
    }

    /**
     * From here the paths use the user segment instead of search. getRecommendedUrl and
     * getLocalStationsUrl below go back to the search segment.
     */
    @NonNull
    static URI getAccountUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v3/user/account");
        } catch (URISyntaxException exception) {
            throw createAssertionError(exception);
        }
    }

    @NonNull
    static URI getLoginUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v3/user/login");
        } catch (URISyntaxException exception) {
            throw createAssertionError(exception);
        }
    }

    @NonNull
    static URI getLogoutUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v3/user/logout");
        } catch (URISyntaxException exception) {
            throw createAssertionError(exception);
        }
    }

    /**
     * The method is named favorites, but the path segment is bookmarks, the same family as
     * getAddBookmarkUrl and getRemoveBookmarkUrl.
     */
    @NonNull
    static URI getFavoritesUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v3/user/bookmarks");
        } catch (URISyntaxException exception) {
            throw createAssertionError(exception);
        }
    }

    @NonNull
    static URI getRecentsUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v3/user/recents");
        } catch (URISyntaxException exception) {
            throw createAssertionError(exception);
        }
    }

    @NonNull
    static URI getRecommendedUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v3/search/recommended");
        } catch (URISyntaxException exception) {
            throw createAssertionError(exception);
        }
    }

    @NonNull
    static URI getLocalStationsUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v3/search/localstations");
        } catch (URISyntaxException exception) {
            throw createAssertionError(exception);
        }
    }

    @NonNull
    static URI getAddBookmarkUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v3/user/addstationbookmark");
        } catch (URISyntaxException exception) {
            throw createAssertionError(exception);
        }
    }

    @NonNull
    static URI getRemoveBookmarkUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v3/user/removestationbookmark");
        } catch (URISyntaxException exception) {
            throw createAssertionError(exception);
        }
    }

    @NonNull
    static URI getPlayLogUrl() {
        try {
            return new URI(getHostBasedOnLocale() + "info/partner_v3/user/playlog");
        } catch (URISyntaxException exception) {
            throw createAssertionError(exception);
        }
    }

    /**
     * Picks the API base through a chain of checks whose order matters. French matches on language
     * alone, so any French locale such as fr_CA gets the French host. Austria is tested as a whole
     * Locale before the generic German test, which would otherwise catch de_AT. Each other listed
     * language has its own host, and English shares the fallback base with every unlisted
     * language. Every returned base ends with a slash, which the URL getters rely on.
     */
    @NonNull
    private static String getHostBasedOnLocale() {
        String webRadioHostBase;

        // Read fresh on every call rather than cached, so the result follows Locale.setDefault or
        // a system locale change.
        Locale currentLocale = Locale.getDefault();
        if (currentLocale.getLanguage().equals(Locale.FRENCH.getLanguage())) {
            webRadioHostBase = "https://api.radio.fr/";
        } else {
            // Locale.equals also compares variant, script and extensions, so only a plain de_AT
            // matches here. A de_AT locale with a variant falls through to the German host, as
            // de_CH does.
            if (currentLocale.equals(new Locale("de", "AT"))) {
                webRadioHostBase = "https://api.radio.at/";
            } else {
                if (currentLocale.getLanguage().equals(Locale.GERMAN.getLanguage())) {
                    webRadioHostBase = "https://api.radio.de/";
                } else {
                    if (currentLocale.getLanguage().equals("es")) {
                        webRadioHostBase = "https://api.radio.es/";
                    } else {
                        if (currentLocale.getLanguage().equals("pt")) {
                            webRadioHostBase = "https://api.radio.pt/";
                        } else {
                            if (currentLocale.getLanguage().equals("da")) {
                                webRadioHostBase = "https://api.radio.dk/";
                            } else {
                                if (currentLocale.getLanguage().equals("it")) {
                                    webRadioHostBase = "https://api.radio.it/";
                                } else {
                                    if (currentLocale.getLanguage().equals("sv")) {
                                        webRadioHostBase = "https://api.radio.se/";
                                    } else {
                                        if (currentLocale.getLanguage().equals("pl")) {
                                            webRadioHostBase = "https://api.radio.pl/";
                                        } else {
                                            if (currentLocale.getLanguage().equals("en")) {
                                                webRadioHostBase = "https://api.radio.net/";
                                            } else {
                                                webRadioHostBase = "https://api.radio.net/";
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        L.v("getHostBasedOnLocale(): Current locale = %s, %s -> Web radio host = %s", currentLocale.getDisplayLanguage(),
                currentLocale.getDisplayCountry(), webRadioHostBase);

        return webRadioHostBase;
    }

    /**
     * The URISyntaxException is kept as the cause and carries the rejected input, so the failing
     * text stays visible in the trace.
     */
    @NonNull
    private static AssertionError createAssertionError(@NonNull URISyntaxException exception) {
        return new AssertionError("Should not happen: Invalid URL", exception);
    }
}
