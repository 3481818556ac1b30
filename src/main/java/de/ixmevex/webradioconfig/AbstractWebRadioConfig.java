/*
 * Defines the contract a web radio client uses to reach its content provider. Subclasses supply
 * the application name, the provider authority and one content URI per endpoint. This base class
 * holds the shared path strings and preference key names, plus two concrete helpers: the
 * recent-stations limit, which subclasses may override, and the version name. Implementations
 * build each URI from a path constant, so changing a constant changes every URI built from it.
 */
package de.ixmevex.webradioconfig;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;

import de.ixmevex.logger.L;

public abstract class AbstractWebRadioConfig {

    public static final String SCHEME = "content://";
    /**
     * Path strings containing # or * hold placeholder segments. The PATH_PART_ constants below
     * keep the same prefixes without the placeholder, so a concrete id can follow them.
     */
    public static final String PATH_STATION_INFO = "station/#";
    public static final String PATH_STATION_TOP = "station/top";
    public static final String PATH_STATION_TOP_CACHED = "station/top/cache";
    public static final String PATH_STATION_FAVORITES = "station/favorites";
    public static final String PATH_FAVORITE_COUNT = "favoriteCount";
    public static final String PATH_GENRE_LIST = "genres";
    public static final String PATH_GENRE_STATIONS = "station/genre";
    public static final String PATH_TOPIC_LIST = "topic";
    public static final String PATH_TOPIC_STATIONS = "station/topic";
    public static final String PATH_COUNTRY_LIST = "country";
    public static final String PATH_COUNTRY_STATIONS = "station/country";
    public static final String PATH_LANGUAGE_LIST = "language";
    public static final String PATH_LANGUAGE_STATIONS = "station/language";
    public static final String PATH_SEARCH_STATIONS = "station/search";
    public static final String PATH_LOCAL_STATIONS = "station/local";
    public static final String PATH_LOGIN = "login";
    public static final String PATH_ACCOUNT = "account";
    public static final String PATH_LOGOUT = "logout";
    public static final String PATH_RECOMMENDED_STATIONS = "station/recommended";
    public static final String PATH_RECENT_STATIONS = "station/recent";
    public static final String PATH_API_CAPABILITES = "capabilities";
    /**
     * Two placeholder segments follow the playlog prefix, a # one and then a * one, unlike the
     * single-placeholder station patterns.
     */
    public static final String PATH_PLAY_LOG = "playlog/#/*";
    public static final String PATH_STATION_DB = "stationDb/#";
    public static final String PATH_STATION_API = "stationApi/#";

    /**
     * These package-private prefixes end in a slash. DefaultWebRadioConfig appends them instead of
     * the patterns, for example station/ instead of station/#.
     */
    static final String PATH_PART_STATION_INFO = "station/";
    static final String PATH_PART_STATION_DB = "stationDb/";
    static final String PATH_PART_STATION_API = "stationApi/";
    static final String PATH_PART_LOG = "playlog/";

    public final static String PREFERENCE_KEY_USERNAME = "KEY_WEBRADIO_USERNAME";
    public final static String PREFERENCE_KEY_PASSWORD = "KEY_WEBRADIO_PASSWORD";
    public final static String PREFERENCE_KEY_USER_DISPLAYNAME = "KEY_WEBRADIO_USER_DISPLAYNAME";
    public final static String PREFERENCE_KEY_PICTURE_URL = "KEY_WEBRADIO_PICTURE_URL";

    /**
     * Sentinel for an unbounded count. Being negative, it cannot clash with a real count, so check
     * for it before using the value as a size.
     */
    public static final int NO_LIMIT = -1;

    @Deprecated
    public final static String BUNDLE_URL = "assets://webradio.rhmiapp";

    @NonNull
    public abstract String getApplicationName();

    @NonNull
    @SuppressWarnings("WeakerAccess")
    public abstract String getAuthority();

    @NonNull
    public abstract Uri getBaseUri();

    @NonNull
    public abstract Uri getStationInfoUri();

    @NonNull
    public abstract Uri getStationApiUri();

    @NonNull
    public abstract Uri getStationDatabaseUri();

    @NonNull
    public abstract Uri getTopStationsUri();

    @NonNull
    public abstract Uri getTopStationCachedUri();

    @NonNull
    public abstract Uri getFavoriteStationsUri();

    @NonNull
    public abstract Uri getFavoriteCountUri();

    @NonNull
    public abstract Uri getGenresUri();

    @NonNull
    public abstract Uri getGenreStationsUri();

    @NonNull
    public abstract Uri getTopicsUri();

    @NonNull
    public abstract Uri getTopicStationsUri();

    @NonNull
    public abstract Uri getCountriesUri();

    @NonNull
    public abstract Uri getCountryStationsUri();

    @NonNull
    public abstract Uri getLanguagesUri();

    @NonNull
    public abstract Uri getLanguageStationsUri();

    @NonNull
    public abstract Uri getSearchStationsUri();

    @NonNull
    public abstract Uri getLocalStationsUri();

    @NonNull
    public abstract Uri getLoginUri();

    @NonNull
    public abstract Uri getAccountUri();

    @NonNull
    public abstract Uri getLogoutUri();

    @NonNull
    public abstract Uri getRecommendedStationsUri();

    @NonNull
    public abstract Uri getRecentStationsUri();

    @NonNull
    public abstract Uri getCapabilitiesUri();

    @NonNull
    public abstract Uri getPlayLogUri();

    /**
     * defines the maximum count of recent stations
     *
     * @return the maximum count, or {@link #NO_LIMIT}
     */
    public int getRecentStationsLimit() {
        // The default is unbounded; a subclass overrides this to cap the recent list.
        return NO_LIMIT;
    }

    /**
     * Returns the current application version
     *
     * @param context Context
     * @return application version without post-fix, e.g. '-debug' or '-release'
     */
    @NonNull
    public String getVersionName(@NonNull Context context) {
        // Starts empty so that a failed package lookup still returns a non-null string.
        String versionName = "";
        try {
            // Flags 0 ask for the basic package info only, which is enough to read the versionName
            // of the calling app's own package.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException nameNotFound) {
            // The exception is passed to L.e and not rethrown, so versionName stays empty.
            L.e(nameNotFound, "getVersionName(): NameNotFoundException while get package info");
        }
        // Cuts at the first hyphen. For 2.3.1-debug, indexOf gives 5 and the result is 2.3.1;
        // 1.0-rc-release gives 1.0. A name without a hyphen, including the empty string, is
        // returned unchanged.
        if (versionName.contains("-")) {
            versionName = versionName.substring(0, versionName.indexOf("-"));
        }
        return versionName;
    }
}
