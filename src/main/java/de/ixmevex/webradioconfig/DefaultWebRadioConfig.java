package de.ixmevex.webradioconfig;

import android.net.Uri;
import android.support.annotation.NonNull;

public class DefaultWebRadioConfig extends AbstractWebRadioConfig {

    /**
     * Defines the name of caller application
     */
    @NonNull
    private final String appName;

    /**
     * Defines the content provider authority
     */
    @NonNull
    private final String authority;

    /**
     * Both values are stored as given, with no checks. Because the fields are final, every URI
     * this instance produces keeps the same authority for its lifetime.
     */
    public DefaultWebRadioConfig(@NonNull String appName, @NonNull String authority) {
        this.appName = appName;
        this.authority = authority;
    }

    @NonNull
    @Override
    public String getApplicationName() {
        return appName;
    }

    @NonNull
    @Override
    public String getAuthority() {
        return authority;
    }

    @Override
    @NonNull
    public Uri getBaseUri() {
        return Uri.parse(SCHEME + authority + "/");
    }

    @Override
    @NonNull
    public Uri getStationInfoUri() {
        return Uri.withAppendedPath(getBaseUri(), PATH_PART_STATION_INFO);
    }

    @Override
    @NonNull
    public Uri getStationApiUri() {
        return Uri.withAppendedPath(getBaseUri(), PATH_PART_STATION_API);
    }

    @Override
    @NonNull
    public Uri getStationDatabaseUri() {
        return Uri.withAppendedPath(getBaseUri(), PATH_PART_STATION_DB);
    }

    @Override
    @NonNull
    public Uri getTopStationsUri() {
        return Uri.withAppendedPath(getBaseUri(), PATH_STATION_TOP);
    }

    @Override
    @NonNull
    public Uri getTopStationCachedUri() {
        return Uri.withAppendedPath(getBaseUri(), PATH_STATION_TOP_CACHED);
    }

    @Override
    @NonNull
    public Uri getFavoriteStationsUri() {
        return Uri.withAppendedPath(getBaseUri(), PATH_STATION_FAVORITES);
    }

    @Override
    @NonNull
    public Uri getFavoriteCountUri() {
        return Uri.withAppendedPath(getBaseUri(), PATH_FAVORITE_COUNT);
    }

    @Override
    @NonNull
    public Uri getGenresUri() {
        return Uri.withAppendedPath(getBaseUri(), PATH_GENRE_LIST);
    }

    @Override
    @NonNull
    public Uri getGenreStationsUri() {
        // Ends at station/genre with no further segment, so one genre is not part of this URI.
        return Uri.withAppendedPath(getBaseUri(), PATH_GENRE_STATIONS);
    }

    @Override
    @NonNull
    public Uri getTopicsUri() {
        return Uri.withAppendedPath(getBaseUri(), PATH_TOPIC_LIST);
    }

    @Override
    @NonNull
    public Uri getTopicStationsUri() {
        return Uri.withAppendedPath(getBaseUri(), PATH_TOPIC_STATIONS);
    }

    @Override
    @NonNull
    public Uri getCountriesUri() {
        return Uri.withAppendedPath(getBaseUri(), PATH_COUNTRY_LIST);
    }

    @Override
    @NonNull
    public Uri getCountryStationsUri() {
        return Uri.withAppendedPath(getBaseUri(), PATH_COUNTRY_STATIONS);
    }

    @Override
    @NonNull
    public Uri getLanguagesUri() {
        return Uri.withAppendedPath(getBaseUri(), PATH_LANGUAGE_LIST);
    }

    @Override
    @NonNull
    public Uri getLanguageStationsUri() {
        return Uri.withAppendedPath(getBaseUri(), PATH_LANGUAGE_STATIONS);
    }

    @Override
    @NonNull
    public Uri getSearchStationsUri() {
        return Uri.withAppendedPath(getBaseUri(), PATH_SEARCH_STATIONS);
    }

    @Override
    @NonNull
    public Uri getLocalStationsUri() {
        return Uri.withAppendedPath(getBaseUri(), PATH_LOCAL_STATIONS);
    }

    @Override
    @NonNull
    public Uri getLoginUri() {
        return Uri.withAppendedPath(getBaseUri(), PATH_LOGIN);
    }

    @NonNull
    @Override
    public Uri getAccountUri() {
        return Uri.withAppendedPath(getBaseUri(), PATH_ACCOUNT);
    }

    @Override
    @NonNull
    public Uri getLogoutUri() {
        return Uri.withAppendedPath(getBaseUri(), PATH_LOGOUT);
    }

    @Override
    @NonNull
    public Uri getRecommendedStationsUri() {
        return Uri.withAppendedPath(getBaseUri(), PATH_RECOMMENDED_STATIONS);
    }

    @Override
    @NonNull
    public Uri getRecentStationsUri() {
        return Uri.withAppendedPath(getBaseUri(), PATH_RECENT_STATIONS);
    }

    @NonNull
    @Override
    public Uri getCapabilitiesUri() {
        return Uri.withAppendedPath(getBaseUri(), PATH_API_CAPABILITES);
    }

    @NonNull
    @Override
    public Uri getPlayLogUri() {
        return Uri.withAppendedPath(getBaseUri(), PATH_PART_LOG);
    }
}
