/*
 * Defines the authority and content URIs the web radio library uses to address this app's web
 * radio content provider. Every URI is the content scheme plus the authority plus a fixed path per
 * kind of data, and each getter returns one value parsed when the class loads. The content
 * provider class holds a single shared instance that the locale receiver also uses.
 */
package de.evrirel.onetouch.rhmi;

import android.net.Uri;
import android.support.annotation.NonNull;

import de.ixmevex.webradioconfig.AbstractWebRadioConfig;

public class WebRadioConfiguration extends AbstractWebRadioConfig {
    /**
     * Content resolvers route the URIs below by this authority, so it must match the one the
     * provider is registered under.
     */
    private static final String AUTHORITY = "cn.audi.connect.remote.provider.webradio";
    // Base url
    private static final String BASE = "content://" + AUTHORITY + "/";
    // name of the radio in radio.de
    private static final String RADIO_DE_APP_NAME = "OneTouch";

    /**
     * Uri objects are immutable, so these parsed instances can be handed to every caller without
     * copying.
     */
    private static Uri URI_BASE = Uri.parse(BASE);

    // Station info
    private static Uri URI_STATION_INFO = Uri.parse(BASE + "station/#");
    /**
     * The station info, API and database URIs differ only in their first path segment after the
     * base.
     */
    private static Uri URI_STATION_API = Uri.parse(BASE + "stationApi/#");
    private static Uri URI_STATION_DB = Uri.parse(BASE + "stationDb/#");
    // Top radio uri
    private static Uri URI_TOPSTATION = Uri.parse(BASE + "station/top");
    /**
     * Shares the station/top path with URI_TOPSTATION and adds a cache segment; for example, BASE
     * plus "station/top/cache".
     */
    private static Uri URI_TOPSTATION_CACHED = Uri.parse(BASE + "station/top/cache");
    // Favorites URI
    private static Uri URI_FAVORITES = Uri.parse(BASE + "station/favorites");
    /**
     * The favorite count sits directly under the base, not under the station/favorites path.
     */
    private static Uri URI_FAVORITE_COUNT = Uri.parse(BASE + "favoriteCount");
    // Genre uri
    private static Uri URI_GENRES = Uri.parse(BASE + "genres");
    /**
     * Station lists by genre, topic, country and language, as well as search, local, recent and
     * recommended stations, live under the station path. The matching category lists sit directly
     * under the base.
     */
    private static Uri URI_GENRE_STATIONS = Uri.parse(BASE + "station/genre");
    // Topic uri
    private static Uri URI_TOPICS = Uri.parse(BASE + "topic");
    private static Uri URI_TOPIC_STATIONS = Uri.parse(BASE + "station/topic");
    // Country uri
    private static Uri URI_COUNTRIES = Uri.parse(BASE + "country");
    private static Uri URI_COUNTRY_STATIONS = Uri.parse(BASE + "station/country");
    // Language uri
    private static Uri URI_LANGUAGE = Uri.parse(BASE + "language");
    private static Uri URI_LANGUAGE_STATIONS = Uri.parse(BASE + "station/language");
    // Search uri
    private static Uri URI_SEARCH_STATIONS = Uri.parse(BASE + "station/search");
    // Local stations uri
    private static Uri URI_LOCAL_STATIONS = Uri.parse(BASE + "station/local");

    //Account URI
    private static Uri URI_LOGIN = Uri.parse(BASE + "login");
    /**
     * Login and logout are separate top-level paths alongside the account info URI.
     */
    private static Uri URI_LOGOUT = Uri.parse(BASE + "logout");

    // Recent radios
    private static Uri URI_RECENT_STATIONS = Uri.parse(BASE + "station/recent");
    // Recommended radios
    private static Uri URI_RECOMMENDED_STATIONS = Uri.parse(BASE + "station/recommended");

    // Account info
    private static Uri URI_ACCOUNT = Uri.parse(BASE + "account");

    // Capabilities
    private static Uri URI_CAPABILITIES = Uri.parse(BASE + "capabilities");

    // PlayLog
    private static Uri URI_PLAY_LOG = Uri.parse(BASE + "playlog/#/*");

    /**
     * Returns the fixed application name constant, which has no tie to the authority string.
     */
    @NonNull
    @Override
    public String getApplicationName() {
        return RADIO_DE_APP_NAME;
    }

    @NonNull
    @Override
    public String getAuthority() {
        return AUTHORITY;
    }

    @NonNull
    @Override
    public Uri getStationInfoUri() {
        return URI_STATION_INFO;
    }

    @NonNull
    @Override
    public Uri getStationApiUri() {
        return URI_STATION_API;
    }

    @NonNull
    @Override
    public Uri getStationDatabaseUri() {
        return URI_STATION_DB;
    }

    @NonNull
    @Override
    public Uri getTopStationsUri() {
        return URI_TOPSTATION;
    }

    @NonNull
    @Override
    public Uri getTopStationCachedUri() {
        return URI_TOPSTATION_CACHED;
    }

    @NonNull
    @Override
    public Uri getFavoriteStationsUri() {
        return URI_FAVORITES;
    }

    @NonNull
    @Override
    public Uri getFavoriteCountUri() {
        return URI_FAVORITE_COUNT;
    }

    @NonNull
    @Override
    public Uri getGenresUri() {
        return URI_GENRES;
    }

    @NonNull
    @Override
    public Uri getGenreStationsUri() {
        return URI_GENRE_STATIONS;
    }

    @NonNull
    @Override
    public Uri getTopicsUri() {
        return URI_TOPICS;
    }

    @NonNull
    @Override
    public Uri getTopicStationsUri() {
        return URI_TOPIC_STATIONS;
    }

    @NonNull
    @Override
    public Uri getCountriesUri() {
        return URI_COUNTRIES;
    }

    @NonNull
    @Override
    public Uri getCountryStationsUri() {
        return URI_COUNTRY_STATIONS;
    }

    @NonNull
    @Override
    public Uri getLanguagesUri() {
        return URI_LANGUAGE;
    }

    @NonNull
    @Override
    public Uri getLanguageStationsUri() {
        return URI_LANGUAGE_STATIONS;
    }

    @NonNull
    @Override
    public Uri getSearchStationsUri() {
        return URI_SEARCH_STATIONS;
    }

    @NonNull
    @Override
    public Uri getLocalStationsUri() {
        return URI_LOCAL_STATIONS;
    }

    @NonNull
    @Override
    public Uri getLoginUri() {
        return URI_LOGIN;
    }

    @NonNull
    @Override
    public Uri getAccountUri() {
        return URI_ACCOUNT;
    }

    @NonNull
    @Override
    public Uri getLogoutUri() {
        return URI_LOGOUT;
    }

    @NonNull
    @Override
    public Uri getRecommendedStationsUri() {
        return URI_RECOMMENDED_STATIONS;
    }

    @NonNull
    @Override
    public Uri getRecentStationsUri() {
        return URI_RECENT_STATIONS;
    }

    @NonNull
    @Override
    public Uri getBaseUri() {
        // The authority root with a trailing slash, which every other URI here extends.
        return URI_BASE;
    }

    @NonNull
    @Override
    public Uri getCapabilitiesUri() {
        return URI_CAPABILITIES;
    }

    @NonNull
    @Override
    public Uri getPlayLogUri() {
        return URI_PLAY_LOG;
    }
}
