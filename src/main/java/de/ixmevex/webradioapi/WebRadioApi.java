/*
 * Declares the contract for talking to the Webradio backend: feature flags, account and favorites
 * calls, play logging, station and catalogue lookups, and cache and lifecycle hooks. The lookups
 * take a useCache flag and declare WebRadioException. The account and favorites calls declare no
 * checked exception, so they can report failure only through a null result or a false return.
 * Station lookups yield StationResponse objects, while the genre, country, topic and language
 * catalogues yield plain string lists.
 */
package de.ixmevex.webradioapi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.radiode.api.AccountInfo;
import de.ixmevex.webradioapi.gson.response.StationResponse;

import java.util.List;

/**
 * The standard API to access the Webradio backend.
 */
public interface WebRadioApi {

    /**
     * Six keys end in an underscore and match the lookups that take an argument, such as station_
     * for retrieveStation; the five without one match the argument-free lookups, such as genres
     * for retrieveGenres.
     */
    String PARAM_COUNTRIES = "countries";
    String PARAM_SEARCH = "search_";
    String PARAM_TOPIC = "topic_";
    String PARAM_GENRE = "genre_";
    String PARAM_COUNTRY = "country_";
    String PARAM_LANGUAGE = "language_";
    String PARAM_TOPSTATION = "topstation";
    String PARAM_STATION = "station_";
    String PARAM_GENRES = "genres";
    String PARAM_TOPICS = "topics";
    String PARAM_LANGUAGES = "languages";

    /**
     * Each flag tells whether the matching group of calls below is supported by the
     * implementation.
     */
    boolean supportsAPILogin();

    boolean supportsAPIFavorites();

    boolean supportsAPIHistory();

    boolean supportsAPIRecommendations();

    @Nullable
    AccountInfo getAccount();

    @Nullable
    AccountInfo login(@NonNull String email, @NonNull String password);

    boolean logout();

    @Nullable
    List<StationResponse> getFavorites();

    /**
     * Favorites are addressed by the same integer station id that retrieveStation takes.
     */
    boolean insertFavorite(int stationId);

    boolean removeFavorite(int stationId);

    @Nullable
    List<StationResponse> getRecentStations() throws WebRadioException;

    @Nullable
    List<StationResponse> getSuggestions() throws WebRadioException;

    /**
     * Submit Information about a played radio station
     *
     * @param id           the radios id
     * @param radioType    local or remote radio station
     */
    void playLog(int id, @NonNull String radioType);

    @Nullable
    List<StationResponse> retrieveLocalStations(@NonNull String location, boolean useCache) throws WebRadioException;

    @Nullable
    StationResponse retrieveStation(int id, boolean useCache) throws WebRadioException;

    @Nullable
    List<StationResponse> retrieveTopic(@NonNull String topic, boolean useCache) throws WebRadioException;

    @Nullable
    List<StationResponse> retrieveGenre(@NonNull String genre, boolean useCache) throws WebRadioException;

    @Nullable
    List<StationResponse> retrieveLanguage(@NonNull String language, boolean useCache) throws WebRadioException;

    @Nullable
    List<StationResponse> retrieveCountry(@NonNull String country, boolean useCache) throws WebRadioException;

    @Nullable
    List<StationResponse> retrieveSearch(@NonNull String search, boolean useCache) throws WebRadioException;

    @Nullable
    List<StationResponse> retrieveTopStations(boolean useCache) throws WebRadioException;

    @Nullable
    List<String> retrieveGenres(boolean useCache) throws WebRadioException;

    @Nullable
    List<String> retrieveCountries(boolean useCache) throws WebRadioException;

    @Nullable
    List<String> retrieveTopics(boolean useCache) throws WebRadioException;

    @Nullable
    List<String> retrieveLanguages(boolean useCache) throws WebRadioException;

    void clearCache();

    void cleanUp();

    void close();
}
